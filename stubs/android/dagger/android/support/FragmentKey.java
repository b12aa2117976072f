/*
 * Stand-in for dagger-android-support's FragmentKey on androidx fragments: the map key of a fragment's
 * injector factory.
 */
package dagger.android.support;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import androidx.fragment.app.Fragment;

import dagger.MapKey;

@Documented
@MapKey
@Target(ElementType.METHOD)
public @interface FragmentKey {
    Class<? extends Fragment> value();
}
