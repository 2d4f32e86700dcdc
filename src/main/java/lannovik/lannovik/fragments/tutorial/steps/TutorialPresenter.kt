/*
 * Presenter for a tutorial step that only keeps its view.
 */
package lannovik.lannovik.fragments.tutorial.steps

class TutorialPresenter(val view: TutorialContract.View) : TutorialContract.Presenter
