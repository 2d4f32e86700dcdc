/*
 * Pairs a slide view, which receives a Tutorial, reports OK clicks, supplies a Context and hides
 * on error, with a presenter that loads the tutorial and handles the OK press.
 */
package lannovik.lannovik.fragments.tutorial;

import android.content.Context;

import lannovik.lannovik.model.tutorial.Tutorial;

public interface BaseSlideContract
{
    interface View
    {
        void passTutorial(Tutorial tutorial);
        void onOkClicked();

        Context fragmentContext();

        void onErrorHideTutorial();
    }

    interface Presenter
    {
        void getTutorial();

        void okPressed();
    }
}
