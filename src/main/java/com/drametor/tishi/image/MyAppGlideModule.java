package com.drametor.tishi.image;

import b.f.a.p.a;

public final class MyAppGlideModule extends a {
}
