/*
 * Supplies a resolved theme on demand to any code that holds an implementation.
 */
package ads2;

import com.naver.gfpsdk.ResolvedTheme;

public interface ThemeProvider {
    ResolvedTheme getResolvedTheme();
}
