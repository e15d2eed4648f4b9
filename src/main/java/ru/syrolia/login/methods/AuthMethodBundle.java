/*
 * Maps each supported AccountType, GOOGLE and VK, to one new sign-in method object; get returns
 * null for any other type, and methods exposes the map's values for setup.
 */
package ru.syrolia.login.methods;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ru.syrolia.api.users.AccountType;

public class AuthMethodBundle {
    private final Map<AccountType, AuthMethodInterface> methods = new HashMap<>();

    public AuthMethodBundle() {
        methods.put(AccountType.GOOGLE, new GoogleAuthMethod());
        methods.put(AccountType.VK, new VkAuthMethod());
    }

    public AuthMethodInterface get(AccountType type) {
        return methods.get(type);
    }

    public Collection<AuthMethodInterface> methods() {
        return methods.values();
    }
}
