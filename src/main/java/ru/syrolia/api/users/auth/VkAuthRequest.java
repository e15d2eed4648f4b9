/*
 * Bundles a user id, token, email and phone, all set by the constructor and kept in private
 * fields.
 */
package ru.syrolia.api.users.auth;

public class VkAuthRequest {
    private String userId;
    private String token;
    private String email;
    private String phone;

    public VkAuthRequest(String userId, String token, String email, String phone) {
        this.userId = userId;
        this.token = token;
        this.email = email;
        this.phone = phone;
    }
}
