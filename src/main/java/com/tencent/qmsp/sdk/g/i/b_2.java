package com.tencent.qmsp.sdk.g.i;

import android.content.Context;

import com.tencent.qmsp.sdk.base.IVendorCallback;

/**
 * Implementation whose identifier and support checks do not depend on the Context passed to
 * a(Context, IVendorCallback).
 */
public class b_2 implements com.tencent.qmsp.sdk.base.b_2 {
    public a a;

    @Override
    public void c() {
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public void a(Context context, IVendorCallback iVendorCallback) {
        this.a = new a(context);
    }

    @Override
    public String a() {
        // a(Context, IVendorCallback) must run first. Otherwise this.a is null and this throws
        // NullPointerException.
        return this.a.a(0, "");
    }

    @Override
    public void f() {
    }

    @Override
    public boolean e() {
        // True only when the property reads exactly "1". A failed reflective lookup yields "", so
        // it counts as unsupported.
        return "1".equals(a("persist.sys.identifierid.supported", "0"));
    }

    @Override
    public boolean d() {
        return true;
    }

    // Reads an Android system property through reflection; falls back to "unknown" when it is unset.
    private static String a(String key, String defaultValue) {
        String fallback = "";
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, "unknown"});
        } catch (Exception unused) {
            return fallback;
        }
    }
}
