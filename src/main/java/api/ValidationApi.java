/*
 * Declares Retrofit endpoints for mail one-time codes and for document-number checks, in the same
 * Java form of Kotlin suspend functions as the other interface. Each call posts a string map and
 * resumes with a Response whose body type depends on the check.
 */
package api;

import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse;
import com.brivatro.retailer.data.model.AadharVerificationResponse;
import com.brivatro.retailer.data.model.GstVerificationResponse;
import com.brivatro.retailer.data.model.PanVerificationResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ValidationApi {

    /**
     * Both mail calls decode into AadharOtpSendOtpResponse, the type sendAadhaarOTP also returns,
     * so one handler can read all three code replies.
     */
    @POST("otp/sendMailOtp")
    Object generateEmailOtp(
        @Body HashMap<String, String> email,
        Continuation<? super Response<AadharOtpSendOtpResponse>> continuation
    );

    @POST("otp/mailOtpVerify")
    Object verifyMailOtp(
            @Body HashMap<String, String> object,
            Continuation<? super Response<AadharOtpSendOtpResponse>> continuation
    );

    @POST("validation/verifyGSTINRequest")
    Object verifyGSTIN(
            @Body HashMap<String, String> object,
            Continuation<? super Response<GstVerificationResponse>> continuation
    );
    @POST("validation/sendAadhaarOTP")
    Object sendAadhaarOTP(
            @Body HashMap<String, String> object,
            Continuation<? super Response<AadharOtpSendOtpResponse>> continuation
    );

    @POST("validation/verifyAadhaarRequest")
    Object adharVerification(
        @Body HashMap<String, String> object,
        Continuation<? super Response<AadharVerificationResponse>> continuation
    );

    @POST("validation/verifyPANRequest")
    Object verifyPAN(
            @Body HashMap<String, String> object,
            Continuation<? super Response<PanVerificationResponse>> continuation
    );

}
