/*
 * Gson TypeToken that names the List<? extends TichiItem> type for deserializing item lists.
 */
package app.home.main;

import com.drametor.tishi.bean.TichiItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TichiItemListToken extends TypeToken<List<? extends TichiItem>> {
}
