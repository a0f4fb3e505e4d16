package app.component;

/**
 * Lists no app member injectors, only the interfaces named here.
 */
public abstract class AbstractFragmentComponent implements V6.a_2,
    dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3,
    b7.a_2 {
}
