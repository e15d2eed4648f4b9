/*
 * Plain profile holder in which every field, including account type and birthdate, is a String.
 */
package ru.syrolia.api.users.info;

public class UserInfoResponse {
    public String userId;
    public String login;
    public String email;
    public String phone;
    public String accountType;
    public String firstName;
    public String lastName;
    public String midName;
    public String birthdate;
}
