/*
 * Stand-in for the app's native config-lib (com.pelnenix.math.app.MathIAppBuildConfig): its four
 * methods give the client values of stubs/backend.properties, which build.sh writes into
 * config_values.h. The same values serve every build branch.
 */
#include <jni.h>
#include "config_values.h"

#define CONFIG_METHOD(name, value) \
    JNIEXPORT jstring JNICALL Java_com_pelnenix_math_app_MathIAppBuildConfig_##name( \
            JNIEnv *env, jobject self, jboolean isProductionBranch) { \
        return (*env)->NewStringUTF(env, value); \
    }

CONFIG_METHOD(pelnenixPublicKey, PELNENIX_PUBLIC_KEY)
CONFIG_METHOD(pelnenixPrivateKey, PELNENIX_PRIVATE_KEY)
CONFIG_METHOD(androidClientId, ANDROID_CLIENT_ID)
CONFIG_METHOD(featureConfigurationId, FEATURE_CONFIGURATION_ID)
