/*
 * Gson TypeToken for List<TichiItem>, used to parse the stored item list.
 */
package app.home.main

import com.google.gson.reflect.TypeToken
import com.drametor.tishi.bean.TichiItem

class TichiItemListType : TypeToken<List<TichiItem>>()
