package app.cleanup;

import com.drametor.tishi.bean.TichiItem;

import java.util.List;

/**
 * Empty subclass whose only content is the type argument List<? extends TichiItem>.
 */
public final class TichiItemListType extends b.h.c.b0.a<List<? extends TichiItem>> {
}
