/*
 * Lazily created singleton that maps a manager key to the MailManager built for it. createManager
 * replaces any manager already under the same key. clearInstance empties the map and drops the
 * instance, so the next getInstance starts fresh.
 */
package jp.selrerex.android.renew.mail.data.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class MailManagerRegistry {

    private static MailManagerRegistry instance;

    private Map<String, MailManager> mailManagerMap = new HashMap<>();

    private MailManagerRegistry() {

    }

    public static void clearInstance() {
        if (instance != null) {
            instance.mailManagerMap.clear();
        }
        instance = null;
    }

    public static MailManagerRegistry getInstance() {
        if (instance == null) {
            instance = new MailManagerRegistry();
        }
        return instance;
    }

    public MailManager createManager(@MailManagerKey String key, final MailManager.Builder builder) {
        MailManager manager = builder.build();
        mailManagerMap.put(key, manager);
        return manager;
    }

    public MailManager getManager(@MailManagerKey String key) {
        // A null key throws NullPointerException; an unregistered key gives null.
        return mailManagerMap.get(Objects.requireNonNull(key));
    }
}
