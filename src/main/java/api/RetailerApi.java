/*
 * Declares HTTP endpoints for Retrofit, which builds the working implementation at runtime from
 * these annotations; the interface holds no state of its own. Each method is the Java form of a
 * Kotlin suspend function. Retrofit sees the trailing Continuation, runs the call asynchronously
 * and resumes the coroutine with a Response wrapping the decoded body, so the Object return is
 * either that result or the coroutine suspension marker. Relative paths resolve against the
 * Retrofit base URL, except where a @Url argument supplies the target. Requests go out as
 * converter-serialized bodies, multipart forms, or GETs with filled path segments.
 */
package api;

import com.brivatro.retailer.data.model.AddCustomerEmiDetails;
import com.brivatro.retailer.data.model.AddCustomerEnachRequest;
import com.brivatro.retailer.data.model.AddDeviceRequest;
import com.brivatro.retailer.data.model.AddEmiRequest;
import com.brivatro.retailer.data.model.AddEnachResponse;
import com.brivatro.retailer.data.model.AddRetailerRequest;
import com.brivatro.retailer.data.model.AdvertisingResponse;
import com.brivatro.retailer.data.model.BannerResponse;
import com.brivatro.retailer.data.model.BrandListRespone;
import com.brivatro.retailer.data.model.ChangeAutoLockStatus;
import com.brivatro.retailer.data.model.CountryCodeResponseModel;
import com.brivatro.retailer.data.model.CreateDirectEnachRequest;
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse;
import com.brivatro.retailer.data.model.CreatedRetailerResponse;
import com.brivatro.retailer.data.model.CustomerSupportResponse;
import com.brivatro.retailer.data.model.DeviceDetailsResponse;
import com.brivatro.retailer.data.model.DeviceListRequest;
import com.brivatro.retailer.data.model.DeviceListResponse;
import com.brivatro.retailer.data.model.DeviceStaticCountResponse;
import com.brivatro.retailer.data.model.DiagnosticsDevicelistResponse;
import com.brivatro.retailer.data.model.ElegibilityCheckResponse;
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse;
import com.brivatro.retailer.data.model.EnashKycFetchDataResponse;
import com.brivatro.retailer.data.model.FinanceBankListResponse;
import com.brivatro.retailer.data.model.FrequencyResponse;
import com.brivatro.retailer.data.model.GeneratedVerificationCodeResponse;
import com.brivatro.retailer.data.model.GetRetailerList;
import com.brivatro.retailer.data.model.GetRetailerListResponse;
import com.brivatro.retailer.data.model.InsuranceListResponse;
import com.brivatro.retailer.data.model.IphoneActivationRequest;
import com.brivatro.retailer.data.model.LoginRequest;
import com.brivatro.retailer.data.model.LoginResponse;
import com.brivatro.retailer.data.model.LokSizBankResponse;
import com.brivatro.retailer.data.model.MandateListResponse;
import com.brivatro.retailer.data.model.MandateViewResponse;
import com.brivatro.retailer.data.model.OtpLoginResponse;
import com.brivatro.retailer.data.model.ParentalListResponse;
import com.brivatro.retailer.data.model.PayEmiResponse;
import com.brivatro.retailer.data.model.PointTransferRequest;
import com.brivatro.retailer.data.model.PrimaryDetails;
import com.brivatro.retailer.data.model.ProductResponse;
import com.brivatro.retailer.data.model.ProfileResponse;
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse;
import com.brivatro.retailer.data.model.RemoveDeviceRequest;
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse;
import com.brivatro.retailer.data.model.SaleSummaryResponse;
import com.brivatro.retailer.data.model.SettingResponse;
import com.brivatro.retailer.data.model.UpcomingEmiDetails;
import com.brivatro.retailer.data.model.VerifyAppVersionResponse;
import com.brivatro.retailer.data.model.ViewLoanResponse;
import com.brivatro.retailer.data.model.WalletBalanceRequest;
import com.brivatro.retailer.data.model.WalletBalanceResponse;
import com.brivatro.retailer.data.model.WalletResponse;
import com.brivatro.retailer.data.model.WalletTransactionRequest;
import com.brivatro.retailer.data.model.WalletTransactionResponse;

import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;
import lockedapps.ListResponse;
import lockedapps.LockedAppsRequest;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The return type is Response<T> rather than T, so an HTTP error status does not throw. The caller
 * must check isSuccessful(): on failure body() is null and errorBody() holds the server's payload.
 * Network and conversion failures still surface as exceptions from the suspending call.
 */
public interface RetailerApi {

    /**
     * A GET sends no request body; the reply is decoded by the configured converter into
     * ProductResponse.
     */
    @GET("api/productdetails")
    public Object productList(Continuation<? super Response<ProductResponse>> continuation);

    /**
     * This is the serialized-object variant of device registration, where the whole
     * AddDeviceRequest becomes the body. A null argument makes Retrofit throw
     * IllegalArgumentException before any request is sent.
     */
    @POST("api/registerDevice")
    public Object registerDevice(
            @Body AddDeviceRequest addDeviceRequest,
            Continuation<? super Response<LoginResponse>> continuation
    );

    @Multipart
    @POST("api/registerDevice")
    public Object registerDevice(
            @Part("brandId") RequestBody brandId,
            @Part("serial_number") RequestBody serial_number,
            @Part("imei_no1") RequestBody imei_no1,
            @Part("imei_no2") RequestBody imei_no2,
            @Part("phoneNumber") RequestBody phoneNumber,
            @Part("userEmail") RequestBody userEmail,
            @Part("userName") RequestBody userName,
            @Part("enrollmentType") RequestBody enrollmentType,
            @Part("deviceId") RequestBody deviceId,
            @Part("account_id") RequestBody account_id,
            @Part("deviceStatus") RequestBody deviceStatus,
            @Part("userId") RequestBody userId,
            @Part("keyType") RequestBody keyType,
            @Part("guarantor_name") RequestBody guarantor_name,
            @Part("guarantor_number") RequestBody guarantor_number,
            @Part MultipartBody.Part image1,
            @Part MultipartBody.Part image2,
            Continuation<? super Response<LoginResponse>> continuation
    );




    /**
     * This has the same field set as the multipart registerDevice minus brandId, posted to the
     * update path. The same null-skipping applies, so an update of text fields alone can pass null
     * for both images.
     */
    @Multipart
    @POST("api/updateDevice")
    public Object updateDevice(
            @Part("serial_number") RequestBody serial_number,
            @Part("imei_no1") RequestBody imei_no1,
            @Part("imei_no2") RequestBody imei_no2,
            @Part("phoneNumber") RequestBody phoneNumber,
            @Part("userEmail") RequestBody userEmail,
            @Part("userName") RequestBody userName,
            @Part("enrollmentType") RequestBody enrollmentType,
            @Part("deviceId") RequestBody deviceId,
            @Part("account_id") RequestBody account_id,
            @Part("deviceStatus") RequestBody deviceStatus,
            @Part("userId") RequestBody userId,
            @Part("keyType") RequestBody keyType,
            @Part("guarantor_name") RequestBody guarantor_name,
            @Part("guarantor_number") RequestBody guarantor_number,
            @Part MultipartBody.Part image1,
            @Part MultipartBody.Part image2,
            Continuation<? super Response<LoginResponse>> continuation
    );


    /**
     * This is the serialized counterpart of the multipart updateDevice. It reuses
     * AddDeviceRequest, the body type of registration, so both paths receive one object shape from
     * this side.
     */
    @POST("api/updateDevice")
    public Object updateDevice(
            @Body AddDeviceRequest addDeviceRequest,
            Continuation<? super Response<LoginResponse>> continuation
    );



    /**
     * The map is serialized as a flat object of string keys to string values. Key names are chosen
     * by the caller, so nothing here checks them at compile time; the same holds for every HashMap
     * body below.
     */
    @POST("api/assignDevice")
    public Object iphoneActivationRequest(
            @Body HashMap<String, String> iphoneActivationRequest,
            Continuation<? super Response<IphoneActivationRequest>> continuation
    );

    @POST("api/ChangePassword")
    public Object changePasswordRequest(
            @Body HashMap<String, String> iphoneActivationRequest,
            Continuation<? super Response<CreateEnachOnboardingResponse>> continuation
    );


    @POST("api/deviceList")
    public Object deviceList(
            @Body DeviceListRequest deviceListRequest,
            Continuation<? super Response<DeviceListResponse>> continuation
    );

    /**
     * The int id is turned into text and URL-encoded into the {id} segment. For example, 42 yields
     * GET api/deviceView/42.
     */
    @GET("api/deviceView/{id}")
    public Object deviceView(
            @Path("id") int id,
            Continuation<? super Response<DeviceDetailsResponse>> continuation
    );

    @GET("api/advertiseList")
    public Object advertiseList(
            Continuation<? super Response<AdvertisingResponse>> continuation
    );

    /**
     * This sends exactly what login sends: same path, same body type, same response type. The two
     * differ only in name, so they stay interchangeable unless one of these declarations is
     * edited.
     */
    @POST("api/login")
    public Object resendOTP(
            @Body LoginRequest loginRequest,
            Continuation<? super Response<LoginResponse>> continuation
    );

    @POST("api/login")
    public Object login(
            @Body LoginRequest loginRequest,
            Continuation<? super Response<LoginResponse>> continuation
    );

    /**
     * It reuses LoginRequest as the body but decodes into OtpLoginResponse instead of
     * LoginResponse, so a result handler typed for login cannot take this reply.
     */
    @POST("api/verifyOTP")
    public Object otpLogin(
            @Body LoginRequest loginRequest,
            Continuation<? super Response<OtpLoginResponse>> continuation
    );

    @POST("api/setRetailerMpin")
    public Object setRetailerMpin(
            @Body LoginRequest loginRequest,
            Continuation<? super Response<LoginResponse>> continuation
    );


    /**
     * This overload of setRetailerMpin adds per-call headers, with each map entry becoming a
     * request header. Retrofit throws IllegalArgumentException if the map, or any key or value in
     * it, is null.
     */
    @POST("api/setRetailerMpin")
    public Object setRetailerMpin(
            @HeaderMap Map<String, String> headers,
            @Body LoginRequest loginRequest,
            Continuation<? super Response<LoginResponse>> continuation
    );


    @POST("api/verifyMPIN")
    public Object verifyMPIN(
            @Body LoginRequest loginRequest,
            Continuation<? super Response<OtpLoginResponse>> continuation
    );

    /**
     * The path and body are the same as verifyMPIN, plus headers. The parameter is HashMap rather
     * than Map, so a caller holding another Map type must copy it first.
     */
    @POST("api/verifyMPIN")
    public Object verifyMPINForLogin(
            @HeaderMap HashMap<String, String> headers,
            @Body LoginRequest loginRequest,
            Continuation<? super Response<OtpLoginResponse>> continuation
    );

    /**
     * It has the same header-plus-LoginRequest shape and OtpLoginResponse result as
     * verifyMPINForLogin, so one handler typed on that response serves both checks.
     */
    @POST("api/Passwordlogincheck")
    public Object verifyPasswordForLogin(
            @HeaderMap HashMap<String, String> headers,
            @Body LoginRequest loginRequest,
            Continuation<? super Response<OtpLoginResponse>> continuation
    );

    @GET("api/getLoksizBrands")
    public Object brandList(
            Continuation<? super Response<BrandListRespone>> continuation
    );

    /**
     * Unlike deviceView, the id here is a String. Retrofit percent-encodes it, so a slash inside
     * the value becomes %2F and stays within the one path segment.
     */
    @GET("api/userView/{id}")
    public Object userView(
            @Path("id") String id,
            Continuation<? super Response<ProfileResponse>> continuation
    );

    @POST()
    public Object runCommand(
            @Url String url,
            @Body Map<String, String> body,
            Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * The record id 1 is fixed in the path, so every call fetches the same settings record.
     */
    @GET("api/settingView/1")
    public Object settingView(

            Continuation<? super Response<SettingResponse>> continuation
    );

    @GET("api/supportList")
    public Object supportList(

            Continuation<? super Response<CustomerSupportResponse>> continuation
    );

    @POST("api/registerdiagnosticsDevice")
    public Object addDiagnosticDevice(

        @Body HashMap<String, String> addDiagnosticsRequestModel,
        Continuation<? super Response<LoginResponse>> continuation
    );

    @POST("api/diagnosticsDevicelist")
    public Object diagnosticsDevicelist(
            @Body HashMap<String, String> body,
            Continuation<? super Response<DiagnosticsDevicelistResponse>> continuation
    );

    @POST("api/check-device-eligibility")
    public Object checkEligibility(
            @Body HashMap<String, String> body,
            Continuation<? super Response<ElegibilityCheckResponse>> continuation
    );

    @POST("api/antitheftDevicelist")
    public Object antiTheftList(

            @Body HashMap<String, String> parentalListRequest,
            Continuation<? super Response<ParentalListResponse>> continuation
    );

    @POST("api/registerAntitheft")
    public Object registerAntitheft(
        @Body HashMap<String, String> addParentalRequest,
        Continuation<? super Response<LoginResponse>> continuation
    );

    @POST()
    public Object addParentalDevice(
            @Url String url,
            @Body HashMap<String, String> body,
            Continuation<? super Response<LoginResponse>> continuation
    );

    /**
     * As with settingView, the id 1 is part of the fixed path rather than a parameter.
     */
    @GET("api/RetailerAppDet/1")
    public Object verifyAppVersion(
            Continuation<? super Response<VerifyAppVersionResponse>> continuation
    );

    /**
     * The list call also takes its URL from the caller and decodes ParentalListResponse from
     * whatever endpoint is passed. antiTheftList decodes that same type from a fixed path.
     */
    @POST()
    public Object parentalDevicelist(
        @Url String url,
        @Body HashMap<String, String> body,
        Continuation<? super Response<ParentalListResponse>> continuation
    );

    @POST("api/updateDeviceByRetailer")
    public Object updateDeviceStatus(
            @Body HashMap<String, String> addDeviceRequest,
            Continuation<? super Response<LoginResponse>> continuation
    );

    @GET("api/GetCountry")
    public Object getCountry(

            Continuation<? super Response<CountryCodeResponseModel>> continuation
    );

    /**
     * All three location lookups decode into CountryCodeResponseModel. Here the country id fills
     * {country_id}; for example, "101" gives api/GetState/101.
     */
    @GET("api/GetState/{country_id}")
    public Object getState(
            @Path("country_id") String countryId,
            Continuation<? super Response<CountryCodeResponseModel>> continuation
    );

    @GET("api/GetCity/{state_id}")
    public Object getCity(
            @Path("state_id") String stateId,
            Continuation<? super Response<CountryCodeResponseModel>> continuation
    );

    @POST("api/updateCustomerEmiDetails")
    public Object updateCustomerEmiDetails(
            @Body AddCustomerEmiDetails customerEmiRequest,
            Continuation<? super Response<LoginResponse>> continuation
    );

    /**
     * createCustomerEMI and updateCustomerEMI both take AddEmiRequest, so one built object can be
     * sent to either path.
     */
    @POST("api/createCustomerEMI")
    public Object addCustomerEmiDetails(
            @Body AddEmiRequest addCustomerEmiRequest,
            Continuation<? super Response<LoginResponse>> continuation
    );

    @POST("api/updateCustomerEMI")
    public Object updateEmiDetails(
            @Body AddEmiRequest addCustomerEmiRequest,
            Continuation<? super Response<LoginResponse>> continuation
    );

    @POST("api/updateDeviceAutoLockStatus")
    public Object updateDeviceAutoLockStatus(
            @Body ChangeAutoLockStatus autolockRequest,
            Continuation<? super Response<LoginResponse>> continuation
    );

    /**
     * This is a two-part form: the customer_imei1 text field and the image part. If img is null,
     * Retrofit drops it and only the text field is sent.
     */
    @Multipart
    @POST("api/addCustomerSignature")
    public Object uploadSignature(
        @Part("customer_imei1") RequestBody customer_imei1,
        @Part MultipartBody.Part img,
        Continuation<? super Response<LoginResponse>> continuation
    );

    @GET("api/getFrequencyList")
    public Object getFrequencyList(
            Continuation<? super Response<FrequencyResponse>> continuation
    );

    /**
     * WalletTransactionRequest is the body of getUserStaticCount, saleSummery,
     * getWalletTransaction and getUpcomingEmiDetails, so any field added to it is sent by all
     * four.
     */
    @POST("api/getUserStaticCount")
    public Object getUserStaticCount(
            @Body WalletTransactionRequest body,
            Continuation<? super Response<DeviceStaticCountResponse>> continuation
    );

    @POST("api/userList")
    public Object getRetailerList(
            @Body GetRetailerList body,
            Continuation<? super Response<GetRetailerListResponse>> continuation
    );

    @POST("api/PointTransfer")
    public Object pointTransfer(
            @Body PointTransferRequest body,
            Continuation<? super Response<LoginResponse>> continuation
    );

    @POST("api/saleSummery")
    public Object saleSummery(
            @Body WalletTransactionRequest body,
            Continuation<? super Response<SaleSummaryResponse>> continuation
    );

    /**
     * It is declared with Map rather than HashMap, so any Map implementation, including an
     * immutable one, can be passed directly.
     */
    @POST("api/updateCustomerEMIPaymentStatus")
    public Object updateCustomerEMIPaymentStatus(
            @Body Map<String, String> body,
            Continuation<? super Response<RemoveDeviceCodeResponse>> continuation
    );

    @POST("api/updatePhoneNumbers")
    public Object updateMobile(
            @Body HashMap<String, String> body,
            Continuation<? super Response<LoginResponse>> continuation
    );

    @POST("api/getWalletBalance")
    public Object getWalletBalance(
            @Body WalletBalanceRequest body,
            Continuation<? super Response<WalletBalanceResponse>> continuation
    );

    @POST("api/getWalletTransaction")
    public Object getWalletTransaction(
            @Body WalletTransactionRequest body,
            Continuation<? super Response<WalletTransactionResponse>> continuation
    );

    /**
     * The reply is not decoded, so the caller parses the buffered ResponseBody itself. The int id
     * is rendered into the path; for example, 7 gives api/CustomerEMIView/7.
     */
    @GET("api/CustomerEMIView/{id}")
    public Object getCustomerEmiView(
            @Path("id") int customerEmiId,
            Continuation<? super Response<ResponseBody>> continuation
    );

    @POST("api/addEmiPayment")
    public Object addEmiPayment(
            @Body HashMap<String, String> body,
            Continuation<? super Response<PayEmiResponse>> continuation
    );

    /**
     * Here the id is a String in {customeremiId}, unlike the int id of getCustomerEmiView, so a
     * caller holding an int must convert it.
     */
    @GET("api/viewEmiPayment/{customeremiId}")
    public Object viewEmiPayment(
            @Path("customeremiId") String customerEmiId,
            Continuation<? super Response<ViewLoanResponse>> continuation
    );

    /**
     * Adding and deleting a payment both decode into PayEmiResponse, so one handler can process
     * either reply.
     */
    @POST("api/deleteEmiPayment")
    public Object deleteTransaction(
            @Body HashMap<String, String> addDeviceRequest,
            Continuation<? super Response<PayEmiResponse>> continuation
    );

    @POST("api/allUpcomingEmiDetails")
    public Object getUpcomingEmiDetails(
            @Body WalletTransactionRequest body,
            Continuation<? super Response<UpcomingEmiDetails>> continuation
    );

    @POST("api/GetLockedApps")
    public Object getLockedApps(
            @Body LockedAppsRequest deviceId,
            Continuation<? super Response<ListResponse>> continuation
    );

    @POST("api/GetDeviceCode")
    public Object getRemoveDeviceCode(
            @Body RemoveDeviceRequest phoneNumber,
            Continuation<? super Response<RemoveDeviceCodeResponse>> continuation
    );

    @POST("api/GetAllWalletBalance")
    public Object getAllWalletBalance(
            @Body HashMap<String, String> phoneNumber,
            Continuation<? super Response<WalletResponse>> continuation
    );

    /**
     * This multipart upload pairs the UpiId text field with one image part. Either may be null and
     * is then left out of the form, but at least one must be present.
     */
    @Multipart
    @POST("api/UpdateRetailerPaymentQRCode")
    public Object uploadPaymentQRCode(
        @Part("UpiId") RequestBody upiId,
        @Part MultipartBody.Part imgPath,
        Continuation<? super Response<RemoveDeviceCodeResponse>> continuation
    );

    /**
     * retailerImageUpload and the six uploads after it share one shape: a userId field plus one
     * file part. They differ only in path and all decode into CreateEnachOnboardingResponse. The
     * file part's form name is whatever the caller built into the MultipartBody.Part, since the
     * annotation names none.
     */
    @Multipart
    @POST("api/RetailerImageUpload")
    public Object retailerImageUpload(
            @Part("userId") RequestBody userId,
            @Part MultipartBody.Part imgPath,
            Continuation<? super Response<CreateEnachOnboardingResponse>> continuation
    );
    @Multipart
    @POST("api/AadharFrontUpload")
    public Object aadharFrontUpload(
            @Part("userId") RequestBody userId,
            @Part MultipartBody.Part imgPath,
            Continuation<? super Response<CreateEnachOnboardingResponse>> continuation
    );
    @Multipart
    @POST("api/AadharBackUpload")
    public Object aadharBackUpload(
            @Part("userId") RequestBody userId,
            @Part MultipartBody.Part imgPath,
            Continuation<? super Response<CreateEnachOnboardingResponse>> continuation
    );
    @Multipart
    @POST("api/PanFrontUpload")
    public Object panFrontUpload(
            @Part("userId") RequestBody userId,
            @Part MultipartBody.Part imgPath,
            Continuation<? super Response<CreateEnachOnboardingResponse>> continuation
    );
    @Multipart
    @POST("api/PanBackUpload")
    public Object panBackUpload(
            @Part("userId") RequestBody userId,
            @Part MultipartBody.Part imgPath,
            Continuation<? super Response<CreateEnachOnboardingResponse>> continuation
    );
    @Multipart
    @POST("api/GstinDocUpload")
    public Object gstinDocUpload(
            @Part("userId") RequestBody userId,
            @Part MultipartBody.Part imgPath,
            Continuation<? super Response<CreateEnachOnboardingResponse>> continuation
    );

    @Multipart
    @POST("api/DocUpload")
    public Object cancelCheuqeDocUpload(
            @Part("userId") RequestBody userId,
            @Part MultipartBody.Part imgPath,
            Continuation<? super Response<CreateEnachOnboardingResponse>> continuation
    );

    @POST("api/RetailerVeryficationCode")
    public Object retailerVeryficationCode(
            @Body HashMap<String, String> object,
            Continuation<? super Response<GeneratedVerificationCodeResponse>> continuation
    );

    @GET("api/getInsuranceDetails")
    public Object getInsuranceDetails(

            Continuation<? super Response<InsuranceListResponse>> continuation
    );

    /**
     * This is the serialized form of KYC creation, and updateRetailerEnachKyc sends the same
     * PrimaryDetails type. The multipart overload below posts to this same path.
     */
    @POST("api/CreateRetailerEnachKyc")
    public Object createRetailerEnachKyc(
            @Body PrimaryDetails primaryDetails,
            Continuation<? super Response<CreateEnachOnboardingResponse>> continuation
    );

    @POST("api/UpdateRetailerEnachKyc")
    public Object updateRetailerEnachKyc(
            @Body PrimaryDetails primaryDetails,
            Continuation<? super Response<CreateEnachOnboardingResponse>> continuation
    );

    /**
     * This multipart form of createRetailerEnachKyc sends the text fields and document images in
     * one request. Retrofit omits any null argument, so a partial submission still sends whatever
     * is non-null.
     */
    @Multipart
    @POST("api/CreateRetailerEnachKyc")
    public Object createRetailerEnachKyc(
            @Part("userId") RequestBody userId,
            @Part("adhaar_no") RequestBody adhaar_no,
            @Part MultipartBody.Part aadhar_front_img,
            @Part MultipartBody.Part birth_certificate_front_img,
            @Part MultipartBody.Part pan_front_img,
            @Part MultipartBody.Part pan_back_img,
            @Part("pan_no") RequestBody pan_no,
            @Part("gstin_no") RequestBody gstin_no,
            @Part MultipartBody.Part gstin_front_img,
            @Part MultipartBody.Part gstin_back_img,
            @Part("bank_ac_no") RequestBody bank_ac_no,
            @Part("bank_ifsc_code") RequestBody bank_ifsc_code,
            @Part MultipartBody.Part cancel_cheque_scan_doc,
            Continuation<? super Response<CreateEnachOnboardingResponse>> continuation
    );

    @GET("api/RetailerKYCView/{id}")
    public Object retailerKYCView(
            @Path("id") String id,
            Continuation<? super Response<EnashKycFetchDataResponse>> continuation
    );

    @POST("api/RegenerateCustomerEnachMandate")
    public Object regenerateCustomerEnachMandate(
            @Body HashMap<String, String> object,
            Continuation<? super Response<AddEnachResponse>> continuation
    );

    @POST("api/RetailerEnachKycUpdate")
    public Object retailerEnachKycUpdate(
            @Body HashMap<String, String> object,
            Continuation<? super Response<MandateViewResponse>> continuation
    );

    /**
     * Both enquiry calls take a string map and decode into AddEnachResponse, the same type the
     * mandate creation and regeneration calls return.
     */
    @POST("api/DirectMandateEnquiry")
    public Object directMandateEnquiry(
            @Body HashMap<String, String> object,
            Continuation<? super Response<AddEnachResponse>> continuation
    );

    @POST("api/MandateEnquiry")
    public Object mandateEnquiry(
            @Body HashMap<String, String> object,
            Continuation<? super Response<AddEnachResponse>> continuation
    );

    @POST("api/MakeIvrCall")
    public Object makeIvrCall(
            @Body HashMap<String, String> object,
            Continuation<? super Response<MandateViewResponse>> continuation
    );

    /**
     * Two overloads post to the same mandate path. Java picks one at compile time from the body's
     * static type, CreateDirectEnachRequest here and AddCustomerEnachRequest below, and the
     * converter serializes whichever object is passed.
     */
    @POST("api/CreateCustomerEnachMandate")
    public Object createCustomerEnachMandate(
            @Body CreateDirectEnachRequest object,
            Continuation<? super Response<AddEnachResponse>> continuation
    );

    @POST("api/CreateCustomerEnachMandate")
    public Object createCustomerEnachMandate(
            @Body AddCustomerEnachRequest object,
            Continuation<? super Response<AddEnachResponse>> continuation
    );

    @GET("api/GetBankFinanceList")
    public Object getBankFinanceList(
        Continuation<? super Response<FinanceBankListResponse>> continuation
    );

    @GET("api/GetEnachBusinessTypeList")
    public Object getEnachBusinessTypeList(
        Continuation<? super Response<EnachBusinessTypeListResponse>> continuation
    );

    @GET("api/RetailerEnachStatus/{id}")
    public Object retailerEnachStatus(
            @Path("id") String id,
            Continuation<? super Response<RetailerEnachStatusResponse>> continuation
    );

    @POST("api/GetBanner")
    public Object getBanner(
            @Body HashMap<String, String> object,
            Continuation<? super Response<BannerResponse>> continuation
    );

    @POST("api/EnachMandateView")
    public Object enachMandateView(
            @Body HashMap<String, String> object,
            Continuation<? super Response<MandateViewResponse>> continuation
    );

    @POST("api/RetailerDirectEnachList")
    public Object getEnachHistoryList(
            Continuation<? super Response<MandateListResponse>> continuation
    );

    @GET("api/loksiz-banks")
    public Object loksizBankList(
            Continuation<? super Response<LokSizBankResponse>> continuation
    );

    @POST("api/retailerCreateRetailer")
    public Object createRetailer(
            @Body AddRetailerRequest object,
            Continuation<? super Response<CreatedRetailerResponse>> continuation
    );

    /**
     * There are six file parts after the deviceId field, and Retrofit drops null ones. For
     * example, passing only imgPath and img2 with the other four null sends three parts: deviceId
     * and those two images.
     */
    @Multipart
    @POST("api/customerKYCupdate")
    public Object uploadKycImages(
        @Part("deviceId") RequestBody deviceId,
        @Part MultipartBody.Part imgPath,
        @Part MultipartBody.Part img2,
        @Part MultipartBody.Part img3,
        @Part MultipartBody.Part img4,
        @Part MultipartBody.Part img5,
        @Part MultipartBody.Part img6,
        Continuation<? super Response<LoginResponse>> continuation
    );
}
