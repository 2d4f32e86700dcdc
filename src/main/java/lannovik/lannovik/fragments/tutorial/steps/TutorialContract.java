/*
 * Declares View and Presenter interfaces for tutorial steps; neither declares any method.
 */
package lannovik.lannovik.fragments.tutorial.steps;

public interface TutorialContract
{
    interface View
    {

    }

    interface Presenter
    {

    }
}
