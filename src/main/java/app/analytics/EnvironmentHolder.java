/*
 * Process-wide holder of the current Environment, set from a constant name and read by ConfigSync
 * to decide whether PROD keys apply. It stays null until setEnvironment is called. Each constant
 * supplies a lowercase name through getName.
 */
package app.analytics;

public class EnvironmentHolder {

    private static Environment environment;

    public static Environment getEnvironment() {
        return environment;
    }

    public static void setEnvironment( final String environment){
        // valueOf matches constant names exactly, so "PROD" works while "prod" throws
        // IllegalArgumentException, and null throws NullPointerException.
        EnvironmentHolder.environment = Environment.valueOf(environment);
    }

    static Environment toEnvironment(final Boolean isProduction) {
        // true maps to PROD and false to RC; a null Boolean fails on unboxing. The result is
        // returned, not stored in the holder.
        return  isProduction.booleanValue() ? Environment.PROD : Environment.RC ;
    }

    public static enum Environment{
        DEV{
            @Override
            public String getName() {
                return "dev";
            }
        },
        PROD {
            @Override
            public String getName() {
                return "prod";
            }
        },
        STAGE {
            @Override
            public String getName() {
                return "stage";
            }
        },
        RC {
            @Override
            public String getName() {
                return "rc";
            }
        },
        SMOKING {
            @Override
            public String getName() {
                return "smoking";
            }
        },
        TRUNK {
            @Override
            public String getName() {
                return "trunk";
            }
        };

        /**
         * Gives the lowercase form, which differs from name(), so a getName value such as "prod"
         * cannot be passed back to setEnvironment.
         */
        public abstract String getName();
    }
}
