package com.lannozo.dm.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

/**
 * Class Preferences :- Used to manipulate the Preferences which is used for storing temporary variables in the android application.
 */
public class Preferences {

	//Context
	Context mContext;

	//Variable for manipulating Preferences
	SharedPreferences settings;
	/**
	 * One editor is kept for the object's lifetime. Every setter calls commit(), which writes to
	 * disk before returning; its boolean result is not checked.
	 */
	SharedPreferences.Editor editor;

	/**
	 * Constructor - Accepts Context of the page which utilizes this method.
	 * @param context
     */
	public Preferences(Context context) {

		//Loading values to variable
		mContext = context;
		
		// Every instance opens the same private file, so values written through one instance are
		// visible to the others.
		this.settings = context.getSharedPreferences(Constants.PREF_FILE_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
		
	}

	/**
	 * Get the CSRF TOKEN from the Preference and return value,
	 * @return String of CSRF Token
     */
	public String getCSRFToken(){
		// Stored under "token"; returns null if it was never set.
		return settings.getString(Constants.KEY_TOKEN, null);
	}

	/**
	 * Set the CSRF TOKEN to the preferences
	 * @param csrfToken
     */
	public void setCSRFToken(String csrfToken){
        editor.putString(Constants.KEY_TOKEN, csrfToken);
        editor.commit();
	}

	/**
	 * Returns the username to caller
	 * @return  String
     */
	public String getUserName(){
		// Returns null if it was never set.
		return settings.getString(Constants.KEY_USER_NAME_PREF, null);
	}

	/**
	 * Set the User Name to the preferences
	 * @param userName
     */
	public void setUserName(String userName){
        editor.putString(Constants.KEY_USER_NAME_PREF, userName);
        editor.commit();
	}

	/**
	 * Returns the User Password to the caller
	 * @return String
     */
	public String getPassword(){
		// Returns null if it was never set.
		return settings.getString(Constants.KEY_PASSWORD_PREF, null);
	}

	/**
	 * Set the Preference storage with password
	 * @param password
     */
	public void setPassword(String password){
        editor.putString(Constants.KEY_PASSWORD_PREF, password);
        editor.commit();
	}

	/**
	 * Returns the stored session value
	 * @return String, null if not set
     */
	public String getSession(){
		return settings.getString(Constants.KEY_SESSION, null);
	}

	/**
	 * Set the Preference With Session Value
	 * @param session
     */
	public void setSession(String session){
        editor.putString(Constants.KEY_SESSION, session);
        editor.commit();
	}

	/**
	 * Return the status for expired Subscription
	 * @return String(null, True, False)
     */
	public String getSubscription(){
		// Stored under the key "subscription_expired"; returns null if it was never set.
		return settings.getString(Constants.KEY_SUBSCRIPTION, null);
	}

	/**
	 * Function to set the Subscription
	 * @param subscription
     */
	public void setSubscription(String subscription){
        editor.putString(Constants.KEY_SUBSCRIPTION, subscription);
        editor.commit();
	}

	/**
	 * Get the Delete Date Information from the Preference and return to the user
	 * @return String
     */
	public String getDeleteDate(){
		// Defaults to the literal "notset" rather than null, so callers test for that string.
		return settings.getString(Constants.KEY_DELETE_DATE, "notset");

	}

	/**
	 * Set Delete Date information into the preferences
	 * @param deleteDate
     */
	public void setDeleteDate(String deleteDate){
        editor.putString(Constants.KEY_DELETE_DATE, deleteDate);
        editor.commit();

	}

	/**
	 * Get the created date from the preferences
	 * @return String
     */
	public String getCreatedDate(){
		return settings.getString(Constants.KEY_CREATED, null);
	}

	/**
	 * Function to set the created date into Preferences
	 * @param created_date
     */
	public void setCreatedDate(String created_date){
        editor.putString(Constants.KEY_CREATED, created_date);
        editor.commit();
	}

	/**
	 * Methods to retrive the downloadId stored under the given key
	 * @param key
	 * @return long variable of download ID, -1 if not set
     */
	public long getDownloadId(String key){
		// The key is used as given and shares one file with the named keys. Slot keys "0" to "7"
		// come from DownloadCompletedCallback. A key that holds a non-long value makes getLong
		// throw ClassCastException.
		return settings.getLong(key, -1);
	}

	/**
	 * Method to set the downloadID to the preferences
	 * @param key
	 * @param downloadID
     */
	public void setDownloadId(String key, long downloadID){
        editor.putLong(key, downloadID);
        editor.commit();
	}

	/**
	 * Retrive the Login status of the user
	 * @return Boolean By Default False is sent
     */
	public Boolean getLoginStatus(){
		// Returns false if it was never set; the result is a boxed Boolean.
		return settings.getBoolean(Constants.KEY_LOGIN_STATUS, false);
	}

	/**
	 * Method to set the Login status in Preferences
	 * @param loginStatus
     */
	public void setLoginStatus(Boolean loginStatus){
        editor.putBoolean(Constants.KEY_LOGIN_STATUS, loginStatus);
        editor.commit();
	}


	/**
	 * Method to retrive the UID from the user from Preference
	 * @return String variable of UID
     */
	public String getUID(){
		// Defaults to "" rather than null.
		return settings.getString(Constants.KEY_UID, "");
	}

	/**
	 * Method used to set the UID into Preference
	 * @param uid
     */
	public void setUID(String uid){
        editor.putString(Constants.KEY_UID, uid);
        editor.commit();
	}
	
	/**
	 * Function return the Display name of the user from Preference
	 * @return  String Display Name
     */
	public String getDisplayName(){
		// Shares the key "name" with the payload constant KEY_NAME.
		return settings.getString(Constants.KEY_NAME, "");
	}

	/**
	 * Function used to set the Display name to the Preference
	 * @param displayName
     */
	public void setDisplayName(String displayName){
        editor.putString(Constants.KEY_NAME, displayName);
        editor.commit();
	}

	/**
	 * Retrive the information about the subscription renew date for user specific
	 * @return String
     */
	public String getSubscriptionRenewDate(){
		// Defaults to "".
		return settings.getString(Constants.KEY_SUBSCRIPTION_RENEW_DATE, "");
	}

	/**
	 * Set the value of the Renew date to the preferences
	 * @param renewDate
     */
	public void setSubscriptionRenewDate(String renewDate){
        editor.putString(Constants.KEY_SUBSCRIPTION_RENEW_DATE, renewDate);
        editor.commit();
	}

	//Status & Notifications UI visibility

	/**
	 * Retrives the notice status of the user(Whether the user has the field to show in UI ) from the Preference
	 * @return Boolean
     */
	public Boolean getNoticeStatus(){
		// Returns false if it was never set. The other status getters below behave the same way.
		return settings.getBoolean(Constants.INFO_NOTICE_STATUS, false);
	}

	/**
	 * Sets the notice status into the Preference
	 * @param noticeStatus
     */
	public void setNoticeStatus(Boolean noticeStatus){
        editor.putBoolean(Constants.INFO_NOTICE_STATUS, noticeStatus);
        editor.commit();
	}

	/**
	 * Get the warning status of the user from the Preference
	 * @return Boolean
     */
	public Boolean getWarningStatus(){
		return settings.getBoolean(Constants.INFO_WARNING_STATUS, false);
	}

	/**
	 * Set's the user warning status into the Preference
	 * @param warningStatus
     */
	public void setWarningStatus(Boolean warningStatus){
        editor.putBoolean(Constants.INFO_WARNING_STATUS, warningStatus);
        editor.commit();
	}

	/**
	 * Retrive the Error status of the user from the Preference
	 * @return Boolean
     */
	public Boolean getErrorStatus(){
		return settings.getBoolean(Constants.INFO_ERROR_STATUS, false);
	}

	/**
	 * Set's the user error status to the preference
	 * @param errorStatus
     */
	public void setErrorStatus(Boolean errorStatus){
        editor.putBoolean(Constants.INFO_ERROR_STATUS, errorStatus);
        editor.commit();
	}

	/**
	 * Retrive the Notice message from the Preference to show the user and returns the value
	 * @return String
     */
	public String getNoticeMsg(){
		return settings.getString(Constants.INFO_NOTICE_MSG, "");
	}

	/**
	 * To set the Notice message to the Preference
	 * @param noticeMsg
     */
	public void setNoticeMsg(String noticeMsg){
        editor.putString(Constants.INFO_NOTICE_MSG, noticeMsg);
        editor.commit();
	}

	/**
	 * Returns back the warning message
	 * @return String
     */
	public String getWarningMsg(){
		return settings.getString(Constants.INFO_WARNING_MSG, "");
	}

	/**
	 * Set the Warning message to Preference
	 * @param warningMsg
     */
	public void setWarningMsg(String warningMsg){
        editor.putString(Constants.INFO_WARNING_MSG, warningMsg);
        editor.commit();
	}

	/**
	 * Retrive the error message from the Preference
	 * @return String
     */
	public String getErrorMsg(){
		return settings.getString(Constants.INFO_ERROR_MSG, "");
	}

	/**
	 * To set the error message into Preference
	 * @param errorMsg
     */
	public void setErrorMsg(String errorMsg){
        editor.putString(Constants.INFO_ERROR_MSG, errorMsg);
        editor.commit();
	}

	/**
	 * Retrive update status from the Preference and return to the sender
	 * @return Boolean
     */
	public Boolean getUpdateStatus(){
		return settings.getBoolean(Constants.INFO_UPDATE_STATUS, false);
	}

	/**
	 * To set the update status to the Preference
	 * @param updateStatus
     */
	public void setUpdateStatus(Boolean updateStatus){
        editor.putBoolean(Constants.INFO_UPDATE_STATUS, updateStatus);
        editor.commit();
	}

	/**
	 * Retrive the Update status message from the Preference and return to the user
	 * @return String
     */
	public String getUpdateMsg(){
		return settings.getString(Constants.INFO_UPDATE_MSG, "");
	}

	/**
	 * Set the update status message to the Preference
	 * @param updateMsg
     */
	public void setUpdateMsg(String updateMsg){
        editor.putString(Constants.INFO_UPDATE_MSG, updateMsg);
        editor.commit();
	}

	//End

	//Suplement Values

	/**
	 * Get the suplement status from the Preference
	 * @return Boolean
     */
	public Boolean getSupplementStatus(){
		return settings.getBoolean(Constants.SUPLEMENT_STATUS, false);
	}

	/**
	 * Set the suplement status into the Preference
	 * @param supplementStatus
     */
	public void setSupplementStatus(Boolean supplementStatus){
        editor.putBoolean(Constants.SUPLEMENT_STATUS, supplementStatus);
        editor.commit();
	}

	/**
	 * Retrive the Suplement date from the Preference
	 * @return String
     */
	public String getSupplementDate(){
		return settings.getString(Constants.SUPLEMENT_DATE, "");
	}

	/**
	 * Set the suplement date into the Preference
	 * @param supplementDate
     */
	public void setSupplementDate(String supplementDate){
        editor.putString(Constants.SUPLEMENT_DATE, supplementDate);
        editor.commit();
	}

	/**
	 * Retrive the suplement URL form the Preference
	 * @return String of URL, null
     */
	public String getSupplementURL(){
		// Defaults to null, unlike the other supplement getters, which default to "" or a fixed
		// text.
		return settings.getString(Constants.SUPLEMENT_URL, null);
	}

	/**
	 * Set the suplement url into the preference
	 * @param supplementURL
     */
	public void setSupplementURL(String supplementURL){
        editor.putString(Constants.SUPLEMENT_URL, supplementURL);
        editor.commit();
	}

	/**
	 * Retrive the Suplement text from the Preference
	 * @return String (Default is Suplement)
     */
	public String getSupplementText(){

		String suplementText = settings.getString(Constants.SUPLEMENT_TEXT, "Suplement");

        // A stored "" also maps to "Suplement". SharedPreferences treats putString with null as
        // removal, so this method never returns null or "".
        if (suplementText.equals("")){
            suplementText = "Suplement";
        }

		return suplementText;
	}

	/**
	 * Set the suplement text name into the Preference
	 * @param supplementText
     */
	public void setSupplementText(String supplementText){
        editor.putString(Constants.SUPLEMENT_TEXT, supplementText);
        editor.commit();
	}

	//Pay Later payment

	/**
	 * Returns the Payment pending status from the Preference
	 * @return Boolean
     */
	public Boolean getPaymentPendingStatus(){
		return settings.getBoolean(Constants.PAYMENT_PENDING_STATUS, false);
	}

	/**
	 * Set's the payment pend status of user to the Preference
	 * @param paymentPending
     */
	public void setPaymentPendingStatus(Boolean paymentPending){
        editor.putBoolean(Constants.PAYMENT_PENDING_STATUS, paymentPending);
        editor.commit();
	}

	/**
	 * Retrives the payment order number from the Preference
	 * @return String
     */
	public String getPaymentOrderNumber(){
		return settings.getString(Constants.PAYMENT_PENDING_ORDER_NUMBER, null);
	}

	/**
	 * Set's the payment order number into the Preference
	 * @param paymentOderNumber
     */
	public void setPaymentOrderNumber(String paymentOderNumber){
        editor.putString(Constants.PAYMENT_PENDING_ORDER_NUMBER, paymentOderNumber);
        editor.commit();
	}


	/**
	 * Get the Airtime Toggle from Preference to show in UI.
	 * @return Boolean(True, False)
     */
	public Boolean getAirtimeToggle(){
		// Defaults to true, unlike the other boolean toggles here, which default to false.
		return settings.getBoolean(Constants.KEY_AIRTIME_TOGGLE, true);
	}

	/**
	 * Set airtime toggle in Preference for showing in UI
	 * @param airtimeSwitch
     */
	public void setAirtimeToggle(Boolean airtimeSwitch){
        editor.putBoolean(Constants.KEY_AIRTIME_TOGGLE, airtimeSwitch);
        editor.commit();
	}

	/**
	 * Returns null if the telephony service is unavailable or the call throws. This includes a
	 * SecurityException when the phone-state permission is missing.
	 */
	public String getDeviceId(){
		String deviceId = null;
		try {
			TelephonyManager tManager = (TelephonyManager)mContext
					.getSystemService(Context.TELEPHONY_SERVICE);

			deviceId = tManager.getDeviceId();
		} catch (NullPointerException e1) {
		}catch (Exception e){
		}
		return deviceId;

	}

	/**
	 * Returns null until a dummy IMEI is stored.
	 */
	public String getDummyImei(){
		return settings.getString(Constants.KEY_DUMMY_IMEI, null);
	}

	public void setDummyImei(String dummyImei){
		editor.putString(Constants.KEY_DUMMY_IMEI, dummyImei);
		editor.commit();
	}

	/**
	 * Retrive the Service Provider from mobile Manager.
	 * @return String (Sevice Provider like Safaricom etc.,)
     */
	public String getNetworkProvider(){
		// Returns null only when the lookup throws. Otherwise it returns whatever TelephonyManager
		// reports.
		String serviceProviderName = null;
		try {
			TelephonyManager tManager = (TelephonyManager)mContext
					.getSystemService(Context.TELEPHONY_SERVICE);

			serviceProviderName = tManager.getNetworkOperatorName();
		} catch (NullPointerException e1) {
		}catch (Exception e){
		}
		return serviceProviderName;

	}


}
