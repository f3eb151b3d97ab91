/*
 * Collects the shared string names the app uses: server endpoints, SharedPreferences keys, JSON
 * field names, request and response payload keys and HTTP header names, plus a few build-time
 * switches. Every endpoint is built by appending a path to api_serverUrl, so the host is set in
 * one place. The preference keys are the ones Preferences reads and writes, and PDF_FILE_NAME is
 * what DownloadCompletedCallback matches against finished downloads. Two mutable static lists sit
 * beside the constants and are shared by the whole process.
 */
package com.lannozo.dm.utilities;

import com.lannozo.dm.SubsProductModel;

import java.util.ArrayList;

/**
 * Constants used in our application.
 *
 */
public class Constants {

    /**
     * Only the reference is final; the list itself is one mutable instance shared by every class
     * in the process, and its entries last only as long as the process.
     */
    public static ArrayList<SubsProductModel> subproductList = new ArrayList<SubsProductModel>();
    
    /**
     * Same kind of shared list for ProductModel entries; nothing here fills or clears it, so a
     * reload that adds without clearing leaves duplicates.
     */
    public static ArrayList<ProductModel> productList = new ArrayList<ProductModel>();

    //URL Variables
    public static final String URL_STATUS = "url_status";
    /**
     * These KEY_URL_* values are names only; the actual addresses are the api_* strings below.
     */
    public static final String KEY_URL_server = "server";
    public static final String KEY_URL_server_free = "server_free";
    public static final String KEY_URL_LOGIN = "login";
    public static final String KEY_URL_LOGOUT = "logout";
    public static final String KEY_URL_REGISTER = "register";
    public static final String KEY_URL_TOKEN = "token";
    public static final String KEY_URL_INFO = "info";
    public static final String KEY_URL_PASSWORD_RESET = "password_reset";
    public static final String KEY_URL_GET_ISSUES = "get_issues";
    public static final String KEY_URL_GET_SUBSCRIPTIONS = "get_subscriptions";
    public static final String KEY_URL_ONETIME_CHECKOUT = "onetime_checkout";

    /**
     * Base for every api_* endpoint, joined at class load; for example, api_loginUrl becomes this
     * value followed by /apiV2/user/login.
     */
    public static final String api_serverUrl = "https://epaper-app.example";

    public static final String api_loginUrl = api_serverUrl+"/apiV2/user/login";

    public static final String api_password_reset = api_serverUrl+"/apiV2/user/request_new_password";

    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    public static final String api_registerUrl = api_serverUrl+"/apiV2/user/register";

    public static final String api_logout = api_serverUrl+"/apiV2/user/logout";



    public static final String api_orders_list = api_serverUrl+"/apiV2/orders";
    public static final String api_subs_list = api_serverUrl+"/apiV2/subscriptions";

    public static final String api_tokenUrl = api_serverUrl+"/apiV2/user/token";

    public static final String api_order_complete = api_serverUrl+"/commerce/payment/playstore";
    public static final String api_order_create = api_serverUrl+"/commerce/playstore/create";
    /**
     * Ends in ?date= so the caller appends the issue date as the query value; used as is, it sends
     * an empty date parameter.
     */
    public static final String api_issue = api_serverUrl+"/apiV2/issue?date=";
    /**
     * Ends in a slash so the caller can append a trailing path segment.
     */
    public static final String api_user_info = api_serverUrl+"/apiV2/user/";

    /**
     * As static final booleans, these switches are fixed when the app is built, so flipping one
     * means rebuilding.
     */
    public static final boolean show_expiry = false;

    public static final boolean consoleOutput = false;
    public static final String CURRENT_VERSION = "2";

    //Static IMEI enabling variable
    public static final boolean staticImei = false;
    /**
     * Preference key under which Preferences.setDummyImei stores a substitute device id, read back
     * by getDummyImei.
     */
    public static final String KEY_DUMMY_IMEI = "key_dummy_imei";

    //SharedPreference Variables
    public static final String PREF_FILE_NAME = "com.lannozo.dailyMonitor.ereader";
    /**
     * These strings are the stored preference keys themselves, so changing a value orphans
     * whatever older installs already saved under the old key.
     */
    public static final String KEY_LOGIN_STATUS = "login_status";
    public static final String KEY_PASSWORD_PREF = "password_pref";
    public static final String KEY_USER_NAME_PREF = "username_pref";
    public static final String KEY_SESSION = "user_session";
    public static final String KEY_SUBSCRIPTION_START = "subscription_start";
    /**
     * The stored key is subscription_expired; Preferences keeps it as a string that is null until
     * first set.
     */
    public static final String KEY_SUBSCRIPTION = "subscription_expired";
    public static final String KEY_DELETE_DATE = "delete_date";
    public static final String KEY_SUBSCRIPTION_RENEW_DATE = "subscription_renew_date";
    public static final String KEY_AIRTIME_TOGGLE = "airtime_toggle";
    public static final String KEY_PESAPAL_TOGGLE = "pesapa_toggle";

    //JSON Node Tag
    public static final String TAG_SUBSCRIPTIONS = "subscriptions";
    public static final String TAG_STATUS = "status";
    /**
     * Header name only; Preferences stores the token value under KEY_TOKEN.
     */
    public static final String KEY_CSRF_TOKEN = "X-CSRF-Token";

    //PayLoad variables
    public static final String KEY_EMAIL_FP = "name";
    public static final String KEY_PSWD = "pass";


    /**
     * Same literal as KEY_EMAIL_FP, and Preferences also uses it as the key for the stored display
     * name.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_EMAIL = "mail";
    public static final String KEY_FULL_NAME = "full_name";
    public static final String KEY_COUNTRY = "country";

    //Payload variables ANDROID
    public static final String KEY_DEVICE_TYPE = "device_type";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_PLATFORM = "device_platform";

    //GooglePlayStore & COMMERRCE Payload variables
    public static final String KEY_GOOGLE_DATA = "data";
    public static final String KEY_GOOGLE_SIGNATURE = "signature";

    //Content-Type for payload in header
    public static final String KEY_CONTENT_TYPE = "Content-Type";
    public static final String KEY_X_DEVICE_TYPE = "X-device-type";
    public static final String KEY_COOKIE = "Cookie";

    //RESPONSE BACK PAYLOADS
    public static final String KEY_ERROR = "errors";
    /**
     * Same value as TAG_STATUS, so either constant reads the same JSON field.
     */
    public static final String KEY_STATUS = "status";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SESSION_NAME = "session_name";
    public static final String KEY_SESSION_ID = "sessid";
    public static final String KEY_USER = "user";
    public static final String KEY_UID = "uid";
    public static final String KEY_LICENSE = "user_license";
    public static final String KEY_LICENSE_VALIDATE = "user_license_validate";
    public static final String KEY_ERROR_form = "form_errors";
    public static final String KEY_FORM_ERRORS = "form_erros";

    //CheckOut Payload
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_ONETIME = "onetime";
    public static final String KEY_SESSION_API = "session";

    public static final String KEY_CREATED = "created";
    public static final String KEY_URI = "uri";
    //Google Play Pay Load key - order_id
    public static final String KEY_GOOGLE_ORDER_ID = "order_id";

    //Google Play Service
    public static final String base64EncodedPublicKey =  "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjVh1IB5QBWyFnsNIFJX/dWVaXnX4c4CxR9/g6AYHEpaoY6p0s2jumSS0SAVpNayrhw9FOzaWtoLyoPcyMRzhku4x7291rQEdLL6LiRCE27tJjYEsuTYVEyzmX4Xl/gLh7JBSbHHCbNYT1CNDAKi3UoRMI5AUcicOZ6DDH/sXQrBuqIpkECuyqNwpC3yKEVJHP9q+8U+gb+Ni82hQfs0v+lVoRkrtvXicAvf3LdKLJQS1aiKET6w4D7mBVFKauBuWaGhcRFQ/zNojRVusUjJy42ElSR02GSE1O00eHEHlIPrgao8v8h/v9tjPb9nvyojQp8XVeGMjgecWCBiK4UpqLwIDAQAB";



    //Suplement key
    public static final String SUPLEMENT_STATUS = "suplement_status";
    /**
     * The SUPLEMENT_* keys back the supplement getters and setters in Preferences; the text getter
     * falls back to the word Suplement when the value is unset or empty.
     */
    public static final String SUPLEMENT_DATE = "suplement_date";
    public static final String SUPLEMENT_URL = "suplement_url";
    public static final String SUPLEMENT_TEXT = "suplement_text";

    //Pay Later Payment
    public static final String PAYMENT_PENDING_STATUS = "payment_pending_status";
    public static final String PAYMENT_PENDING_ORDER_NUMBER = "payment_pending_order_no";
    public static final String PAYMENT_BROADCAST_RECIEVER = "payment_broadcast_reciever";

    //Airtime activated indicator
    public static final String TAG_AIRTIME_CMD = "airtime_command";

    //General Notification Variables
    public static final String INFO_NOTICE_STATUS = "info_notice_status";
    /**
     * The INFO_* keys hold the status flags (default false) and messages (default empty) that
     * Preferences serves for the notice, warning, error and update entries.
     */
    public static final String INFO_NOTICE_MSG = "info_notice_msg";
    public static final String INFO_WARNING_STATUS = "info_warning_status";
    public static final String INFO_WARNING_MSG = "info_warning_msg";
    public static final String INFO_ERROR_STATUS = "info_error_status";
    public static final String INFO_ERROR_MSG = "info_error_msg";
    public static final String INFO_UPDATE_STATUS = "info_updates_status";
    public static final String INFO_UPDATE_MSG = "info_updates_msg";
    public static final String TAG_NOTES = "notes";


    //Intent Action Variable
    public static final String KEY_ISFROMSPLASH = "from_splash";

    //Broadcast filter
    public static final String LOGOUT_ACTION = "ACTION_LOGOUT";

    public static final String KEY_SUPPLEMENT_NAME = "Safaricon-Suplement";

    //Network operator name
    public static final String SAFARICOM_NETWORK_NAME = "Safaricom";

    /**
     * DownloadCompletedCallback treats any download whose path contains this text as its own and
     * rebuilds the name as prefix plus this plus .pdf; the literal it splits on there must stay
     * equal to this value.
     */
    public static final String PDF_FILE_NAME = "Daily-Monitor";
    public static final String SUPLEMENT_FILE_NAME = "SafariComSuplement";

    //JSON TAG's
    public static final String TAG_DATA = "data";
    public static final String TAG_SKU = "sku";
    public static final String TAG_PRODUCT_ID = "product_id";
    public static final String TAG_PRICE = "price";
    public static final String TAG_AVAILABILITY = "availability";
    public static final String TAG_SUBSCRIPTION = "subscription_end";

    /**
     * The JSON field names differ from the constant names: TAG_LINK reads file and TAG_NAME reads
     * title.
     */
    public static final String TAG_LINK = "file";

    public static final String TAG_NAME = "title";

    /**
     * Typed as CharSequence, which String.contains accepts directly; where a String is needed,
     * call toString.
     */
    public static final CharSequence LAST_PAGE_URL_SUCCESS = "success";
    public static final CharSequence LAST_PAGE_URL_FAILURE = "failure";
    public static final CharSequence LAST_PAGE_URL_PENDING = "pending";

    public static final String TAG_DEVICE_NAME = "devicename";


    public static final String DATE_KEY = "prevDate";

    public static final String TAG_FIELD_PRODUCT_REF = "field_product_reference_commerce_product_nid";



}
