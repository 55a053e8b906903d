/*
 * Retrofit service interface that ApiClientFactory.getService turns into calls. Paths are relative
 * to the api_base_url base, and the token header is added by the client's interceptor, not here.
 * The type argument of each HttpResult is the class that ActivityTransformer reads data into,
 * through the envelope's _emptyObj.
 */
package app.http.api;

import com.drametor.framework.http.result.HttpResult;
import com.drametor.tishi.bean.TextListResult;
import com.drametor.tishi.data.AppIndex;
import com.drametor.tishi.data.CosTempKeyResult;
import com.drametor.tishi.data.CreateTask;
import com.drametor.tishi.data.LoginResult;
import com.drametor.tishi.data.PayResult;
import com.drametor.tishi.data.RefreshUserResult;
import com.drametor.tishi.data.ShareListResult;
import com.drametor.tishi.data.SharePosterResult;
import com.drametor.tishi.data.TaskResult;
import com.drametor.tishi.data.VipIndexResult;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's server: every call posts its JSON body to api/{method} and answers the HttpResult
 * envelope, which ActivityTransformer unwraps.
 */
public interface ApiService {
    @POST("api/getAppIndex")
    Observable<HttpResult<AppIndex>> getAppIndex(@Body JsonObject body);

    @POST("api/refreshUser")
    Observable<HttpResult<RefreshUserResult>> refreshUser(@Body JsonObject body);

    @POST("api/getShareList")
    Observable<HttpResult<ShareListResult>> getShareList(@Body JsonObject body);

    /**
     * The Mine tab's invite row calls this with an empty body.
     */
    @POST("api/getSharePoster")
    Observable<HttpResult<SharePosterResult>> getSharePoster(@Body JsonObject body);

    @POST("api/login")
    Observable<HttpResult<LoginResult>> login(@Body JsonObject body);

    @POST("api/vipIndex")
    Observable<HttpResult<VipIndexResult>> vipIndex(@Body JsonObject body);

    @POST("api/pay")
    Observable<HttpResult<PayResult>> pay(@Body JsonObject body);

    /**
     * checkAccess, parseShareLink, commitItems and deleteTichi declare JsonObject, so callers get
     * the data as an untyped JSON tree rather than a bean.
     */
    @POST("api/checkAccess")
    Observable<HttpResult<JsonObject>> checkAccess(@Body JsonObject body);

    @POST("api/parseShareLink")
    Observable<HttpResult<JsonObject>> parseShareLink(@Body JsonObject body);

    @POST("api/getCosTempKey")
    Observable<HttpResult<CosTempKeyResult>> getCosTempKey(@Body JsonObject body);

    @POST("api/createTask")
    Observable<HttpResult<CreateTask>> createTask(@Body JsonObject body);

    @POST("api/getTaskResult")
    Observable<HttpResult<TaskResult>> getTaskResult(@Body JsonObject body);

    /**
     * Like the other calls, the request fields go in the JsonObject body; nothing is sent as a
     * query or path parameter.
     */
    @POST("api/commitItems")
    Observable<HttpResult<JsonObject>> commitItems(@Body JsonObject body);

    @POST("api/getTextList")
    Observable<HttpResult<TextListResult>> getTextList(@Body JsonObject body);

    @POST("api/deleteTichi")
    Observable<HttpResult<JsonObject>> deleteTichi(@Body JsonObject body);
}
