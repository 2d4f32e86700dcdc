/*
 * Declares the app's nested dependency-injection component types and how each one is created from
 * its parent. The singleton component at the root hands out builders for the activity-retained and
 * service components. The activity-retained component builds activity components, which build
 * fragment, view and view-model components, and fragment components build view-with-fragment
 * components. Each nested Builder names the inputs its component needs before build(). The
 * injectors and entry points in each implements clause decide which classes can draw dependencies
 * from that level.
 */
package lannovik.lannovik.aaaredesign;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

import lannovik.lannovik.aaaredesign.broadcasts.TicketExpirationIn3MinutesBroadcastReceiver_GeneratedInjector;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryEntryPoint;
import lannovik.lannovik.aaaredesign.di.WidgetEntryPoint;
import lannovik.lannovik.aaaredesign.utils.notifications.ApplicationInstanceIDService_GeneratedInjector;
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsGlanceRepository;
import lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets.TicketLiveUpdateService_GeneratedInjector;
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveGlanceRepository;

/**
 * Serves only as a namespace for the nested component types; the private constructor below keeps
 * it from being instantiated.
 */
public final class LannovikApp_HiltComponents {
  private LannovikApp_HiltComponents() {}

  /**
   * Each of these modules maps one library builder interface to the app's own nested Builder.
   * Library code that asks for, say, a ServiceComponentBuilder therefore receives ServiceC.Builder
   * and ends up with a ServiceC.
   */
  interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * The two service injectors listed here are the only services injected from this scope.
   */
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      ApplicationInstanceIDService_GeneratedInjector, TicketLiveUpdateService_GeneratedInjector {
    interface Builder extends ServiceComponentBuilder {
      @Override
      ServiceComponent build();

      @Override
      ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Holds state that outlives a single activity instance and creates the activity components
   * through activityComponentBuilder(). The activity component manager reaches it through the
   * builder entry point below, so this component has to exist before any ActivityC.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();

      @Override
      ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder);
    }
  }

  /**
   * LannovikActivity_GeneratedInjector is the only activity injector listed, so no other activity
   * gets field injection from this component.
   */
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent,
      LannovikActivity_GeneratedInjector {
    /**
     * Fragments of this activity start their own components here, so a FragmentC always sits
     * beneath the ActivityC of its host activity.
     */
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    /**
     * A raw Map of view-model keys. The default factory consults it to decide which requested view
     * models this component creates.
     */
    @Override
    public abstract Map getViewModelKeys();

    public abstract ViewComponentBuilder viewComponentBuilder();

    interface Builder extends ActivityComponentBuilder {
      @Override
      ActivityComponentBuilder activity(Activity activity);

      @Override
      ActivityComponent build();
    }
  }

  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Override
    public abstract Map getHiltViewModelAssistedMap();

    @Override
    public abstract Map getHiltViewModelMap();

    interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      /**
       * Both the SavedStateHandle and the ViewModelLifecycle must be set before build(), because
       * each view model gets its own component.
       */
      @Override
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

      @Override
      ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
    }
  }

  /**
   * Lists no app injectors or entry points, so it adds no bindings for app code beyond those it
   * inherits.
   */
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    interface Builder extends ViewComponentBuilder {
      ViewComponent build();

      ViewComponentBuilder view(View view);
    }
  }

  /**
   * Fragment-level view models are resolved through getHiltInternalFactoryFactory(). Views inside
   * the fragment get their components from viewWithFragmentComponentBuilder().
   */
  public abstract static class FragmentC implements FragmentComponent, GeneratedComponent {
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    interface Builder extends FragmentComponentBuilder {
      FragmentComponent build();

      FragmentComponentBuilder fragment(Fragment fragment);
    }
  }

  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    interface Builder extends ViewWithFragmentComponentBuilder {
      ViewWithFragmentComponent build();

      ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * This is the root component and lives as long as the application. It injects the app class and
   * the ticket-expiration receiver. Its entry points let code outside the injected Android classes
   * pull singleton dependencies directly, such as the user repository, the widget code and both
   * Glance repositories.
   */
  public abstract static class SingletonC implements LannovikApp_GeneratedInjector,
      TicketExpirationIn3MinutesBroadcastReceiver_GeneratedInjector,
      UserRepositoryEntryPoint,
      WidgetEntryPoint,
      ActiveTicketsGlanceRepository.RepositoryEntryPoint,
      TakeAndDriveGlanceRepository.RepositoryEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {

    /**
     * A multibound set, so an app that binds no value gets an empty set instead of a missing
     * binding.
     */
    public abstract Set<Boolean> getDisableFragmentGetContextFix();

    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }
}
