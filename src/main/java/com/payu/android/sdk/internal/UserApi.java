/*
 * Retrofit interface for user account calls: posting a password reset request and reading the user
 * identity for the current OAuth context.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.rest.model.user.UserIdentity;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public interface UserApi {

    @POST("/pl/standard/user/user/password/reset")
    PasswordResetResponse resetPassword (@Body PasswordResetBody passwordResetRequest);

    @GET("/api/bp/oauth/context")
    UserIdentity getUserIdentity ();

}
