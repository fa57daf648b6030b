/*
 * Maps each JSON key to a String[] field exposed by a getter; a field whose key is absent stays
 * null, so callers must check for null before indexing.
 */
package com.ixverel.beautyplastic.networks.models;

import com.google.gson.annotations.SerializedName;

public class Error {

    String[] email;

    /**
     * Gson treats the annotated name as one literal key, dots included, not as a path into nested
     * objects, so the spelling must match the incoming key exactly.
     */
    @SerializedName("estmiates.limit")
    String[] estmiates_limit;

    String[] name;

    @SerializedName("old_password")
    String[] oldPassword;

    String[] password;

    String[] phone_number;

    @SerializedName("phone_number.unique")
    String[] phone_number_unique;

    /**
     * The asterisk is likewise part of the literal key, not a wildcard.
     */
    @SerializedName("users.*")
    String[] users_all;

    @SerializedName("verification_code")
    String[] verification_code;

    @SerializedName("verification_code.verify")
    String[] verification_code_verify;

    public String[] getEmail() {
        return email;
    }

    public String[] getEstmiates_limit() {
        return estmiates_limit;
    }

    public String[] getName() {
        return name;
    }

    public String[] getOldPassword() {
        return oldPassword;
    }

    public String[] getPassword() {
        return password;
    }

    public String[] getPhone_number() {
        return phone_number;
    }

    public String[] getPhone_number_unique() {
        return phone_number_unique;
    }

    public String[] getUsers_all() {
        return users_all;
    }

    public String[] getVerification_code() {
        return verification_code;
    }

    public String[] getVerification_code_verify() {
        return verification_code_verify;
    }

}
