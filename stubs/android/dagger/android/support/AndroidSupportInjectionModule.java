/*
 * Stand-in for dagger-android-support's AndroidSupportInjectionModule: the module that a component lists
 * for androidx fragment injection (the generated graph in the tree makes its own maps).
 */
package dagger.android.support;

import dagger.Module;

@Module
public abstract class AndroidSupportInjectionModule {
    private AndroidSupportInjectionModule() {
    }
}
