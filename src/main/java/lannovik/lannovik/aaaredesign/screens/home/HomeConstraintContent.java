/*
 * Builds the home screen's top bar as ConstraintLayout content. It resets the layout scope,
 * creates one reference and constrains a blurred, padded Box to it. Inside the Box a
 * status-bar-padded Row holds a city selector that slides in once scrollItemIndex is above zero, a
 * weighted spacer, and an inner Row. The inner Row holds either a loading spinner or a wallet
 * button, followed by a notification bell. The bar's global-positioning callback is built with
 * localDestiny and topBarHeight. Click handlers and modifier callbacks live in the composer's
 * remembered slots and are rebuilt only when their key changes.
 */
package lannovik.lannovik.aaaredesign.screens.home;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;
import androidx.navigation.NavHostController;

import dev.chrisbanes.haze.HazeChildKt;
import dev.chrisbanes.haze.HazeState;
import dev.chrisbanes.haze.HazeStyle;
import dev.chrisbanes.haze.HazeTint;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import lannovik.lannovik.R;
import lannovik.lannovik.aaaredesign.appManagers.WalletState;
import lannovik.lannovik.aaaredesign.components.SecondaryButtonKt;
import lannovik.lannovik.aaaredesign.components.views.NotificationBellViewKt;
import lannovik.lannovik.aaaredesign.components.views.SlideInOutAnimatedViewKt;
import lannovik.lannovik.aaaredesign.ui.LannovikTheme;

/**
 * A two-argument function of a Composer and an int of change flags. All its inputs are fixed at
 * construction, and the State objects among them are read inside invoke, so a change to any of
 * them can make this content recompose.
 */
public final class HomeConstraintContent extends Lambda implements Function2 {
    /**
     * Written once at the start of every invocation, before the scope is reset.
     */
    final MutableState contentTracker;
    final ConstraintLayoutScope scope;
    /**
     * Run as a side effect only when the scope's helpers hash differs after the content is
     * rebuilt.
     */
    final Function0 onHelpersChanged;
    final HazeState hazeState;
    /**
     * A packed color value used as both the haze background and its tint.
     */
    final long animatedColor;
    final Density localDestiny;
    /**
     * Handed, together with localDestiny, to the global-positioning callback built in invoke.
     */
    final MutableState topBarHeight;
    /**
     * Read on each use through HomeScreenKt; a result above zero shows the city selector and
     * switches the wallet and bell to the secondary foreground color.
     */
    final State scrollItemIndex;
    final State homeState;
    final MutableState showCitiesList;
    final NavHostController navController;
    /**
     * Its state chooses between the 24 dp spinner (LOADING) and the wallet button; walletValue
     * supplies the button's text.
     */
    final State walletInfo;
    final State walletValue;

    public HomeConstraintContent(MutableState contentTracker, ConstraintLayoutScope scope,
            Function0 onHelpersChanged, HazeState hazeState, long animatedColor, Density localDestiny,
            MutableState topBarHeight, State scrollItemIndex, State homeState, MutableState showCitiesList,
            NavHostController navController, State walletInfo, State walletValue) {
        // Arity 2 matches the Composer and change-flags pair that invoke(Object, Object) unpacks.
        super(2);
        this.contentTracker = contentTracker;
        this.scope = scope;
        this.onHelpersChanged = onHelpersChanged;
        this.hazeState = hazeState;
        this.animatedColor = animatedColor;
        this.localDestiny = localDestiny;
        this.topBarHeight = topBarHeight;
        this.scrollItemIndex = scrollItemIndex;
        this.homeState = homeState;
        this.showCitiesList = showCitiesList;
        this.navController = navController;
        this.walletInfo = walletInfo;
        this.walletValue = walletValue;
    }

    /**
     * Emits the bar in one pass. Every startReplaceGroup and startReusableNode must pair with its
     * end call in nested order on every branch, or the composer's group structure no longer
     * matches between compositions.
     */
    public final void invoke(Composer composer, int changed) {
        // Flags whose low two bits equal 2, together with a composer that allows skipping, mean
        // this content may keep its previous output, so the group is skipped and nothing below
        // runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1200550679, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)");
        }
        // Writes contentTracker on every invocation, before any refs are created, so each run of
        // this content registers a state write.
        contentTracker.setValue(Unit.INSTANCE);
        // Taken before reset so it can be compared with the hash after the content is rebuilt; for
        // example, 17 before and 42 after triggers onHelpersChanged.
        int helpersHashCode = scope.getHelpersHashCode();
        // Clears the scope so the createRefs call below hands out references from an empty scope
        // on every composition.
        scope.reset();
        ConstraintLayoutScope layoutScope = scope;
        composer.startReplaceGroup(-1126256827);
        ConstrainedLayoutReference topBarRef = layoutScope.createRefs().component1();
        Modifier.Companion companion = Modifier.Companion;

        // Blurred top bar background tinted with the animated color
        HazeTint tint = new HazeTint(animatedColor, 0, 2, null);
        float blurRadius = Dp.constructor_impl(8);
        HazeStyle style = new HazeStyle(animatedColor, tint, blurRadius, 0.2F, null, 16, null);
        composer.startReplaceGroup(-590510313);
        Object hazeBlock = composer.rememberedValue();
        Composer.Companion composerCompanion = Composer.Companion;
        // The haze block is a shared singleton, so it is stored once when the slot is empty and
        // returned as-is on every later composition.
        if (hazeBlock == composerCompanion.getEmpty()) {
            hazeBlock = HomeScreenKt$HomeScreen$15$2$1$1.INSTANCE;
            composer.updateRememberedValue(hazeBlock);
        }
        Function1 hazeFunction = (Function1) hazeBlock;
        composer.endReplaceGroup();
        Modifier hazeModifier = SizeKt.wrapContentSize$default(
                HazeChildKt.hazeEffect(companion, hazeState, style, hazeFunction), null, false, 3, null);

        composer.startReplaceGroup(-590505507);
        Object constrainBlock = composer.rememberedValue();
        // The constraint block is also a singleton, remembered the same way; it supplies the
        // constraints for topBarRef.
        if (constrainBlock == composerCompanion.getEmpty()) {
            constrainBlock = HomeScreenKt$HomeScreen$15$2$2$1.INSTANCE;
            composer.updateRememberedValue(constrainBlock);
        }
        Function1 constrainFunction = (Function1) constrainBlock;
        composer.endReplaceGroup();
        Modifier constrainedModifier = layoutScope.constrainAs(hazeModifier, topBarRef, constrainFunction);

        // Reports the measured top bar height
        composer.startReplaceGroup(-590498816);
        boolean densityChanged = composer.changed(localDestiny);
        Object positionedBlock = composer.rememberedValue();
        // Rebuilt when localDestiny differs from the previous composition or the slot is empty;
        // topBarHeight is captured only when the callback is built.
        if (densityChanged || positionedBlock == composerCompanion.getEmpty()) {
            positionedBlock = new HomeScreenKt$HomeScreen$15$2$3$1(localDestiny, topBarHeight);
            composer.updateRememberedValue(positionedBlock);
        }
        Function1 positionedFunction = (Function1) positionedBlock;
        composer.endReplaceGroup();
        // Because padding comes later in the chain than onGloballyPositioned, the reported size
        // includes the 16 dp top and 4 dp bottom padding.
        Modifier positionedModifier = OnGloballyPositionedModifierKt.onGloballyPositioned(constrainedModifier,
                positionedFunction);
        float padding = 16;
        float topPadding = Dp.constructor_impl(padding);
        // Arguments are start, top, end and bottom: 16, 16, 16 and 4 dp.
        Modifier paddedModifier = PaddingKt.padding_qDBjuR0(positionedModifier, Dp.constructor_impl(padding),
                topPadding, Dp.constructor_impl(padding), Dp.constructor_impl(4));

        // Box
        Alignment.Companion alignment = Alignment.Companion;
        // The Box aligns its children to the top start and does not pass its minimum constraints
        // on to them.
        MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false);
        // The composite key hash identifies this call position in the composition and is stored on
        // the node further down.
        int boxHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
        CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
        Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
        ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
        Function0 boxConstructor = uiNode.getConstructor();
        // invalidApplier throws when the composer has no applier, so no node is created without
        // one.
        if (!Objects.nonNull(composer.getApplier())) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        // A new node is created only while inserting; on recomposition the existing node is reused
        // and only its properties are updated.
        if (composer.getInserting()) {
            composer.createNode(boxConstructor);
        } else {
            composer.useNode();
        }
        Composer boxComposer = Updater.constructor_impl(composer);
        Updater.set_impl(boxComposer, boxPolicy, uiNode.getSetMeasurePolicy());
        Updater.set_impl(boxComposer, boxLocalMap, uiNode.getSetResolvedCompositionLocals());
        Function2 boxSetKeyHash = uiNode.getSetCompositeKeyHash();
        // The key hash is applied only when the node is new or the remembered hash differs; for
        // example, a stored 123 against a current 456 updates both the slot and the node.
        if (boxComposer.getInserting()
                || !Intrinsics.areEqual(boxComposer.rememberedValue(), Integer.valueOf(boxHashCode))) {
            boxComposer.updateRememberedValue(boxHashCode);
            boxComposer.apply(boxHashCode, boxSetKeyHash);
        }
        Updater.set_impl(boxComposer, boxModifier, uiNode.getSetModifier());
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;

        // Outer row
        Modifier rowModifier = WindowInsetsPadding_androidKt.statusBarsPadding(SizeKt.fillMaxWidth$default(companion,
                0.0F, 1, null));
        // The outer row fills the width and is padded below the status bar; its children pack from
        // the start and are centered vertically.
        Alignment.Vertical centerVertically = alignment.getCenterVertically();
        Arrangement arrangement = Arrangement.INSTANCE;
        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), centerVertically, composer, 48);
        int rowHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
        CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
        Modifier materializedRowModifier = ComposedModifierKt.materializeModifier(composer, rowModifier);
        Function0 rowConstructor = uiNode.getConstructor();
        if (!Objects.nonNull(composer.getApplier())) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(rowConstructor);
        } else {
            composer.useNode();
        }
        Composer rowComposer = Updater.constructor_impl(composer);
        Updater.set_impl(rowComposer, rowPolicy, uiNode.getSetMeasurePolicy());
        Updater.set_impl(rowComposer, rowLocalMap, uiNode.getSetResolvedCompositionLocals());
        Function2 rowSetKeyHash = uiNode.getSetCompositeKeyHash();
        if (rowComposer.getInserting()
                || !Intrinsics.areEqual(rowComposer.rememberedValue(), Integer.valueOf(rowHashCode))) {
            rowComposer.updateRememberedValue(rowHashCode);
            rowComposer.apply(rowHashCode, rowSetKeyHash);
        }
        Updater.set_impl(rowComposer, materializedRowModifier, uiNode.getSetModifier());
        // The selector is visible when scrollItemIndex reads 1 or more and hidden at 0; its
        // content lambda captures homeState and showCitiesList and is remembered under a fixed
        // key.
        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;

        // City selector, shown once the list has been scrolled
        SlideInOutAnimatedViewKt.SlideInOutAnimatedView(RowScope.weight$default(rowScope, companion, 2.0F, false, 2,
                null), HomeScreenKt.HomeScreen_seJ8HY0$lambda$5(scrollItemIndex) > 0, 0, null,
                ComposableLambdaKt.rememberComposableLambda(-72712091, true,
                new HomeScreenKt$HomeScreen$15$2$4$1$1(homeState, showCitiesList), composer,
                54), ComposableSingletons$HomeScreenKt.INSTANCE.getLambda_3$lannovik_prodRelease(), composer, 221184,
                12);
        // Weights 2.0 for the selector and 1.0 for this spacer split the width left after the
        // inner row is measured: 300 dp left gives 200 and 100.
        SpacerKt.Spacer(RowScope.weight$default(rowScope, SizeKt.fillMaxWidth$default(companion, 0.0F, 1, null), 1.0F,
                false, 2, null), composer, 0);

        // Inner row with wallet and notifications
        Alignment.Vertical innerCenterVertically = alignment.getCenterVertically();
        // The inner row carries no weight, so the outer row measures it at its natural width
        // before dividing the rest.
        MeasurePolicy innerRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), innerCenterVertically, composer,
                48);
        int innerRowHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
        CompositionLocalMap innerRowLocalMap = composer.getCurrentCompositionLocalMap();
        Modifier innerRowModifier = ComposedModifierKt.materializeModifier(composer, companion);
        Function0 innerRowConstructor = uiNode.getConstructor();
        if (!Objects.nonNull(composer.getApplier())) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(innerRowConstructor);
        } else {
            composer.useNode();
        }
        Composer innerRowComposer = Updater.constructor_impl(composer);
        Updater.set_impl(innerRowComposer, innerRowPolicy, uiNode.getSetMeasurePolicy());
        Updater.set_impl(innerRowComposer, innerRowLocalMap, uiNode.getSetResolvedCompositionLocals());
        Function2 innerRowSetKeyHash = uiNode.getSetCompositeKeyHash();
        if (innerRowComposer.getInserting()
                || !Intrinsics.areEqual(innerRowComposer.rememberedValue(), Integer.valueOf(innerRowHashCode))) {
            innerRowComposer.updateRememberedValue(innerRowHashCode);
            innerRowComposer.apply(innerRowHashCode, innerRowSetKeyHash);
        }
        Updater.set_impl(innerRowComposer, innerRowModifier, uiNode.getSetModifier());

        // A LOADING wallet shows a spinner; every other state shows the wallet button with
        // walletValue as its text.
        if (HomeScreenKt.HomeScreen_seJ8HY0$lambda$59(walletInfo).getState() == WalletState.LOADING) {
            // Each branch opens its own replace group with a distinct key, so switching between
            // spinner and button replaces the branch's content instead of reusing it.
            composer.startReplaceGroup(912235860);
            Modifier progressModifier = SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(24));
            composer.startReplaceGroup(-1217493039);
            // The click handler is rebuilt only when navController is a different instance or the
            // slot is empty.
            boolean navChanged = composer.changedInstance(navController);
            Object onClick = composer.rememberedValue();
            if (navChanged || onClick == composerCompanion.getEmpty()) {
                onClick = new HomeScreenKt$HomeScreen$15$2$4$1$2$1$1(navController);
                composer.updateRememberedValue(onClick);
            }
            Function0 onClickFunction = (Function0) onClick;
            composer.endReplaceGroup();
            // The spinner is made clickable with default settings and otherwise keeps its
            // defaults.
            ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(ClickableKt.clickable_oSLSa3U$default(
                    progressModifier, false, null, null, null, onClickFunction, 15, null), 0L, 0.0F, 0L, 0, 0.0F,
                    composer, 0, 62);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(912537614);
            String walletText = HomeScreenKt.HomeScreen_seJ8HY0$lambda$62(walletValue);
            Painter painter = PainterResources_androidKt.painterResource(R.drawable.ic_wallet_new, composer, 6);
            long textColor;
            // Text and icon both use the secondary foreground color once scrollItemIndex is above
            // zero, and the default header color at zero.
            if (HomeScreenKt.HomeScreen_seJ8HY0$lambda$5(scrollItemIndex) > 0) {
                composer.startReplaceGroup(-1217478787);
                textColor = LannovikTheme.INSTANCE.getColors(composer, 6).getFgSecondary_0d7_KjU();
            } else {
                composer.startReplaceGroup(-1217477567);
                textColor = LannovikTheme.INSTANCE.getColors(composer, 6).getFgDefaultHeader_0d7_KjU();
            }
            // One endReplaceGroup closes whichever of the two groups the branch opened.
            composer.endReplaceGroup();
            long iconColor;
            if (HomeScreenKt.HomeScreen_seJ8HY0$lambda$5(scrollItemIndex) > 0) {
                composer.startReplaceGroup(-1217473859);
                iconColor = LannovikTheme.INSTANCE.getColors(composer, 6).getFgSecondary_0d7_KjU();
            } else {
                composer.startReplaceGroup(-1217472639);
                iconColor = LannovikTheme.INSTANCE.getColors(composer, 6).getFgDefaultHeader_0d7_KjU();
            }
            composer.endReplaceGroup();
            // The button takes Color objects, so the packed long values are wrapped here.
            Color boxedTextColor = Color.box_impl(textColor);
            Color boxedIconColor = Color.box_impl(iconColor);
            composer.startReplaceGroup(-1217471059);
            boolean navChanged = composer.changedInstance(navController);
            Object onClick = composer.rememberedValue();
            if (navChanged || onClick == composerCompanion.getEmpty()) {
                onClick = new HomeScreenKt$HomeScreen$15$2$4$1$2$2$1(navController);
                composer.updateRememberedValue(onClick);
            }
            Function0 onClickFunction = (Function0) onClick;
            composer.endReplaceGroup();
            // The button gets walletText, the wallet icon and both colors. The trailing int
            // arguments tell it which parameters take defaults, so they must change together with
            // the argument list.
            SecondaryButtonKt.SecondaryButton_9znesJg(null, walletText, null, boxedTextColor, null, null, painter,
                    boxedIconColor, null, null, null, 0.0F, false, false, false, false, true, null, null, false, false,
                    onClickFunction, composer, 0, 1572864, 0, 2031413);
            composer.endReplaceGroup();
        }

        // The unread count is read from homeState on each composition and passed straight to the
        // bell.
        int unreadNotificationCount = HomeScreenKt.HomeScreen_seJ8HY0$lambda$2(homeState)
                .getUnreadNotificationCount();
        long bellColor;
        // Same scroll rule as the wallet: secondary color above zero, default header color at
        // zero.
        if (HomeScreenKt.HomeScreen_seJ8HY0$lambda$5(scrollItemIndex) > 0) {
            composer.startReplaceGroup(-1217459523);
            bellColor = LannovikTheme.INSTANCE.getColors(composer, 6).getFgSecondary_0d7_KjU();
        } else {
            composer.startReplaceGroup(-1217458303);
            bellColor = LannovikTheme.INSTANCE.getColors(composer, 6).getFgDefaultHeader_0d7_KjU();
        }
        composer.endReplaceGroup();
        Color boxedBellColor = Color.box_impl(bellColor);
        composer.startReplaceGroup(-1217456849);
        boolean navChanged = composer.changedInstance(navController);
        Object onBellClick = composer.rememberedValue();
        // Rebuilt only when navController changes instance or the slot is empty.
        if (navChanged || onBellClick == composerCompanion.getEmpty()) {
            onBellClick = new HomeScreenKt$HomeScreen$15$2$4$1$2$3$1(navController);
            composer.updateRememberedValue(onBellClick);
        }
        Function0 onBellClickFunction = (Function0) onBellClick;
        composer.endReplaceGroup();
        NotificationBellViewKt.NotificationBellView_BAq54LU(unreadNotificationCount, boxedBellColor,
                onBellClickFunction, composer, 0, 0);
        // The three endNode calls close the inner row, the outer row and the Box, in reverse order
        // of their startReusableNode calls.
        composer.endNode();
        composer.endNode();
        composer.endNode();
        // Closes the replace group opened before the refs were created.
        composer.endReplaceGroup();
        // If the content changed the scope's helpers, onHelpersChanged is scheduled as a side
        // effect, which runs only after this composition is applied.
        if (scope.getHelpersHashCode() != helpersHashCode) {
            EffectsKt.SideEffect(onHelpersChanged, composer, 6);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Boxed entry point: unboxes the change flags to an int and always returns Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
