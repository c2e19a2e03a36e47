/*
 * Stand-in for Realm's RealmConfiguration (io.realm). The in-memory store of Realm.java keeps no
 * file, so the name and schema version are only held.
 */
package io.realm;

public class RealmConfiguration {
    private final String name;
    private final long schemaVersion;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
    }

    public static class Builder {
        private String name;
        private long schemaVersion;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * An in-memory store has nothing to migrate.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
