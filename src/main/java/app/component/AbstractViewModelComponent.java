package app.component;

/**
 * Base of ViewModelComponentImpl, which supplies the view model provider map.
 */
public abstract class AbstractViewModelComponent implements Y6.b_2.c_2, b7.a_2 {
}
