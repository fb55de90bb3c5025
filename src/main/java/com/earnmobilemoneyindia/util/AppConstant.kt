/*
 * Holds the name of the preference file, the keys under which a signed-in user's id, mobile number
 * and password are stored, and the fixed messages the screens show for missing input, mismatched
 * passwords or no network.
 */
package com.earnmobilemoneyindia.util

object AppConstant {
    /** The SharedPreferences file that holds the signed-in user's credentials. */
    const val PREF_NAME = "garnonor_prefs"
    /**
     * These are keys into PREF_NAME; the tests read them back after login to find the stored
     * credentials.
     */
    const val USER_ID = "USER_ID"
    const val MOBILE = "MOBILE"
    const val PASSWORD = "PASSWORD"

    const val INTERNET_FAILURE = "No internet connection. Please check your network and try again."
    const val EMPTY_FROM_DATE_ERROR_MESSAGE = "Please select the from date"
    const val EMPTY_TO_DATE_ERROR_MESSAGE = "Please select the to date"
    const val EMPTY_OLD_PASSWORD = "Please enter your old password"
    const val EMPTY_NEW_PASSWORD = "Please enter a new password"
    const val EMPTY_CONFIRM_PASSWORD = "Please confirm the new password"
    const val NO_MATCH_PASSWORD = "New password and confirm password do not match"
    const val EMPTY_MOBILE = "Please enter your mobile number"
    const val EMPTY_PASSWORD = "Please enter your password"
    const val EMPTY_TRANSACTION_ID = "Please enter the transaction id"
}
