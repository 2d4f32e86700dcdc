/*
 * Builds SavedPlacesViewModel objects from a Context and a JourneyPlannerRepositoryImpl. The
 * constructor keeps a provider for each dependency, get() resolves both and hands them to
 * newInstance, and create() is a static alias for the constructor.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.JourneyPlannerRepositoryImpl;

public final class SavedPlacesViewModel_Factory implements Provider<SavedPlacesViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<JourneyPlannerRepositoryImpl> journeyPlannerRepositoryImplProvider;

  public SavedPlacesViewModel_Factory(Provider<Context> contextProvider,
      Provider<JourneyPlannerRepositoryImpl> journeyPlannerRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.journeyPlannerRepositoryImplProvider = journeyPlannerRepositoryImplProvider;
  }

  @Override
  public SavedPlacesViewModel get() {
    // Context is resolved before the repository, matching the parameter order of newInstance.
    // Every call produces a new view model.
    return newInstance(contextProvider.get(), journeyPlannerRepositoryImplProvider.get());
  }

  public static SavedPlacesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<JourneyPlannerRepositoryImpl> journeyPlannerRepositoryImplProvider) {
    return new SavedPlacesViewModel_Factory(contextProvider, journeyPlannerRepositoryImplProvider);
  }

  public static SavedPlacesViewModel newInstance(Context context,
      JourneyPlannerRepositoryImpl journeyPlannerRepository) {
    return new SavedPlacesViewModel(context, journeyPlannerRepository);
  }
}
