/*
 * Inflates fragment_home and binds its views into one object the home screen reads. bind casts the
 * inflated root to RelativeLayout, looks up the first group of views with find and passes them by
 * position to the constructor. The constructor assigns those views, then looks up a second group
 * itself from the same root. find throws NullPointerException with the resource name of any id it
 * cannot locate, so a binding that finishes construction holds no null view. Two fields give
 * second names to views already held: recyclerRecentActivations for itemsRecycler and
 * supportNumbersContainer for sectionWLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
import com.qnextechnologies.retailer.R;
import com.smarteist.autoimageslider.SliderView;

public final class HomeDashboardBinding implements ViewBinding {
  public final Button actionButton;

  public final LinearLayout actionsLayout;

  public final ImageView avatarImage;

  public final LinearLayout bannerLayout;

  public final SliderView bannerSlider;

  public final LinearLayout barLayout;

  public final BarChart barChart;

  public final LinearLayout bottomLayout;

  public final TextView amountText;

  public final TextView balanceText;

  public final TextView codeText;

  public final TextView dateText;

  public final LinearLayout detailsLayout;

  public final TextView emptyStateText;

  public final LinearLayout emptyStateLayout;

  public final LinearLayout filterLayout;

  public final LinearLayout footerLayoutT;

  public final LinearLayout footerLayoutU;

  public final LinearLayout headerLayout;

  public final LinearLayout headerInfoLayout;

  public final LinearLayout historyLayout;

  public final ImageView iconD;

  public final ImageView iconE;

  public final ImageView iconF;

  public final ImageView iconG;

  public final ImageView iconH;

  public final LinearLayout infoLayout;

  public final TextView labelText;

  public final TextView label2Text;

  public final TextView label3Text;

  public final TextView label4Text;

  public final LinearLayout listLayoutM;

  public final LinearLayout listLayoutN;

  public final LinearLayout listLayoutO;

  public final LinearLayout gridLayoutI;

  public final LinearLayout gridLayoutJ;

  public final LinearLayout gridLayoutK;

  public final ImageView logoImage;

  public final TextView nameText;

  public final LinearLayout notificationLayout;

  public final MaterialButton primaryButton;

  public final LinearLayout profileLayout;

  public final LinearLayout promoFooterLayout;

  public final LinearLayout promoLayout;

  public final NestedScrollView scrollView;

  public final LinearLayout sectionWLayout;

  public final LinearLayout sectionXLayout;

  public final LinearLayout sectionYLayout;

  public final TextView sectionTitleText;

  public final LinearLayout settingsLayout;

  public final RelativeLayout rootLayout;

  public final LinearLayout statsLayout;

  public final LinearLayout summaryLayout;

  public final LinearLayout tileLayoutU;

  public final LinearLayout tileLayoutV;

  public final LinearLayout tileLayoutW;

  public final ImageButton menuButton;

  public final TextView statusText;

  public final TextView subtitleText;

  public final TextView timeText;

  public final TextView titleText;

  public final TextView value2Text;

  public final TextView value3Text;

  public final TextView value4Text;

  public final TextView valueText;

  public final CardView infoCard;

  public final CardView promoCard;

  public final CardView summaryCard;

  public final RecyclerView itemsRecycler;

  public final CardView listCard;

  // The home screen's own controls (HomeFragment reads them by these names), looked up by id in
  // the constructor.
  public final Button btnAddAntiTheft;

  public final Button btnAddCustomer;

  public final Button btnAddDeviceDiagnostic;

  public final Button btnAddDeviceNew;

  public final Button btnAddDeviceOld;

  public final Button btnAddEnach;

  public final Button btnAddIphone;

  public final Button btnAddParentControl;

  public final Button btnAddSupremeLock;

  public final Button btnDiagnosticDeviceQR;

  public final Button btnLanguage;

  public final Button btnLiteQR;

  public final Button btnNewQR;

  public final Button btnOldQR;

  public final Button btnRecentActivations;

  public final Button btnSalesSummary;

  /**
   * The count cards, like the buttons above, are set by find inside the constructor, so a root
   * lacking any of their ids makes the constructor itself throw NullPointerException naming that
   * id.
   */
  public final CardView cvEnrolledCount;

  public final CardView cvInactiveCount;

  public final CardView cvLockedCount;

  public final CardView cvPendingCount;

  public final CardView cvRemovedCount;

  public final CardView cvTotalCount;

  public final CardView cvUnlockedCount;

  /**
   * These LinearLayouts are found from rootLayout in the constructor body, after the
   * argument-backed fields are assigned, so they depend only on rootLayout and not on any other
   * argument.
   */
  public final LinearLayout deviceList;

  public final LinearLayout help;

  public final LinearLayout layoutSetupNote;

  public final LinearLayout llAllUser;

  public final LinearLayout llLicenseKey;

  public final LinearLayout llPendingKey;

  public final LinearLayout llQr;

  public final LinearLayout mpin;

  public final LinearLayout profile;

  public final LinearLayout retailerForm;

  public final LinearLayout retailerList;

  public final LinearLayout saleSummary;

  public final LinearLayout scSales;

  public final LinearLayout transactionHistory;

  public final LinearLayout transferPointForm;

  public final ImageView ivLogout;

  public final ImageView ivNotification;

  public final ImageView ivRefresh;

  public final ImageView ivSupportIcon;

  public final ImageView youtubeNotificationIcon;

  /**
   * The text labels from here on are the last views the constructor looks up, in the order
   * declared below; if several ids are absent, the first in that order is the one the exception
   * names.
   */
  public final TextView retailerId;

  public final TextView tvActiveUsers;

  public final TextView tvAddTv;

  public final TextView tvEnrolledCount;

  public final TextView tvEnrolledDeviceTitle;

  public final TextView tvInactiveCount;

  public final TextView tvLockedCount;

  public final TextView tvPendingCount;

  public final TextView tvRecentActivation;

  public final TextView tvRemovedCount;

  public final TextView tvTotalCount;

  public final TextView tvUnlockedCount;

  public final TextView userNameShown;

  /** The support numbers row (sectionWLayout) under the name HomeFragment uses. */
  public final LinearLayout supportNumbersContainer;

  /** The recent activations list (itemsRecycler) under the name HomeFragment uses. */
  public final RecyclerView recyclerRecentActivations;


  /**
   * Arguments are positional and many share a type, mostly LinearLayout and TextView, so a swapped
   * pair still compiles and binds the wrong view; bind passes them in exactly this order.
   * rootLayout must also contain every id the body looks up, since the constructor calls find on
   * it directly.
   */
  public HomeDashboardBinding(RelativeLayout rootLayout, BarChart barChart,
      LinearLayout summaryLayout, CardView summaryCard, LinearLayout filterLayout,
      LinearLayout bannerLayout, LinearLayout statsLayout, LinearLayout actionsLayout,
      LinearLayout historyLayout, LinearLayout notificationLayout, LinearLayout profileLayout,
      LinearLayout settingsLayout, Button actionButton, MaterialButton primaryButton,
      ImageButton menuButton,
      LinearLayout headerLayout, LinearLayout headerInfoLayout, TextView titleText, TextView subtitleText,
      LinearLayout bottomLayout, LinearLayout tileLayoutU, LinearLayout tileLayoutV,
      LinearLayout tileLayoutW, CardView infoCard, LinearLayout infoLayout, CardView promoCard,
      LinearLayout promoLayout, LinearLayout promoFooterLayout, SliderView bannerSlider,
      ImageView iconD, ImageView iconE, ImageView iconF, ImageView iconG, ImageView iconH,
      LinearLayout gridLayoutI, LinearLayout gridLayoutJ, LinearLayout gridLayoutK, ImageView avatarImage,
      LinearLayout listLayoutM, LinearLayout listLayoutN, LinearLayout listLayoutO,
      CardView listCard, RecyclerView itemsRecycler,
      LinearLayout emptyStateLayout, TextView emptyStateText, LinearLayout footerLayoutT,
      LinearLayout footerLayoutU, NestedScrollView scrollView, LinearLayout sectionWLayout,
      LinearLayout sectionXLayout, LinearLayout sectionYLayout, TextView sectionTitleText,
      LinearLayout barLayout, TextView dateText, TextView timeText, TextView amountText,
      TextView balanceText, TextView nameText, TextView codeText, TextView statusText,
      LinearLayout detailsLayout, TextView labelText, TextView valueText, TextView label2Text,
      TextView value2Text, TextView label3Text, TextView value3Text, TextView label4Text,
      TextView value4Text, ImageView logoImage) {
    this.rootLayout = rootLayout;
    this.barChart = barChart;
    this.summaryLayout = summaryLayout;
    this.summaryCard = summaryCard;
    this.filterLayout = filterLayout;
    this.bannerLayout = bannerLayout;
    this.statsLayout = statsLayout;
    this.actionsLayout = actionsLayout;
    this.historyLayout = historyLayout;
    this.notificationLayout = notificationLayout;
    this.profileLayout = profileLayout;
    this.settingsLayout = settingsLayout;
    this.actionButton = actionButton;
    this.primaryButton = primaryButton;
    this.menuButton = menuButton;
    this.headerLayout = headerLayout;
    this.headerInfoLayout = headerInfoLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bottomLayout = bottomLayout;
    this.tileLayoutU = tileLayoutU;
    this.tileLayoutV = tileLayoutV;
    this.tileLayoutW = tileLayoutW;
    this.infoCard = infoCard;
    this.infoLayout = infoLayout;
    this.promoCard = promoCard;
    this.promoLayout = promoLayout;
    this.promoFooterLayout = promoFooterLayout;
    this.bannerSlider = bannerSlider;
    this.iconD = iconD;
    this.iconE = iconE;
    this.iconF = iconF;
    this.iconG = iconG;
    this.iconH = iconH;
    this.gridLayoutI = gridLayoutI;
    this.gridLayoutJ = gridLayoutJ;
    this.gridLayoutK = gridLayoutK;
    this.avatarImage = avatarImage;
    this.listLayoutM = listLayoutM;
    this.listLayoutN = listLayoutN;
    this.listLayoutO = listLayoutO;
    this.listCard = listCard;
    this.itemsRecycler = itemsRecycler;
    // Assigned the same RecyclerView as itemsRecycler, so an adapter or layout manager set through
    // either name applies to the one list on screen.
    this.recyclerRecentActivations = itemsRecycler;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.footerLayoutT = footerLayoutT;
    this.footerLayoutU = footerLayoutU;
    this.scrollView = scrollView;
    this.sectionWLayout = sectionWLayout;
    // Same LinearLayout object as sectionWLayout; children added or removed through
    // supportNumbersContainer show up under sectionWLayout too.
    this.supportNumbersContainer = sectionWLayout;
    this.sectionXLayout = sectionXLayout;
    this.sectionYLayout = sectionYLayout;
    this.sectionTitleText = sectionTitleText;
    this.barLayout = barLayout;
    this.dateText = dateText;
    this.timeText = timeText;
    this.amountText = amountText;
    this.balanceText = balanceText;
    this.nameText = nameText;
    this.codeText = codeText;
    this.statusText = statusText;
    this.detailsLayout = detailsLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.label2Text = label2Text;
    this.value2Text = value2Text;
    this.label3Text = label3Text;
    this.value3Text = value3Text;
    this.label4Text = label4Text;
    this.value4Text = value4Text;
    this.logoImage = logoImage;
    // The second group is looked up from rootLayout rather than taken from arguments. find
    // searches only descendants of rootLayout, and each result is cast to the field's declared
    // type here, so a view of another class at one of these ids throws ClassCastException during
    // construction.
    this.btnAddAntiTheft = find(rootLayout, R.id.btnAddAntiTheft);
    this.btnAddCustomer = find(rootLayout, R.id.btnAddCustomer);
    this.btnAddDeviceDiagnostic = find(rootLayout, R.id.btnAddDeviceDiagnostic);
    this.btnAddDeviceNew = find(rootLayout, R.id.btnAddDeviceNew);
    this.btnAddDeviceOld = find(rootLayout, R.id.btnAddDeviceOld);
    this.btnAddEnach = find(rootLayout, R.id.btnAddEnach);
    this.btnAddIphone = find(rootLayout, R.id.btnAddIphone);
    this.btnAddParentControl = find(rootLayout, R.id.btnAddParentControl);
    this.btnAddSupremeLock = find(rootLayout, R.id.btnAddSupremeLock);
    this.btnDiagnosticDeviceQR = find(rootLayout, R.id.btnDiagnosticDeviceQR);
    this.btnLanguage = find(rootLayout, R.id.btnLanguage);
    this.btnLiteQR = find(rootLayout, R.id.btnLiteQR);
    this.btnNewQR = find(rootLayout, R.id.btnNewQR);
    this.btnOldQR = find(rootLayout, R.id.btnOldQR);
    this.btnRecentActivations = find(rootLayout, R.id.btnRecentActivations);
    this.btnSalesSummary = find(rootLayout, R.id.btnSalesSummary);
    this.cvEnrolledCount = find(rootLayout, R.id.cvEnrolledCount);
    this.cvInactiveCount = find(rootLayout, R.id.cvInactiveCount);
    this.cvLockedCount = find(rootLayout, R.id.cvLockedCount);
    this.cvPendingCount = find(rootLayout, R.id.cvPendingCount);
    this.cvRemovedCount = find(rootLayout, R.id.cvRemovedCount);
    this.cvTotalCount = find(rootLayout, R.id.cvTotalCount);
    this.cvUnlockedCount = find(rootLayout, R.id.cvUnlockedCount);
    this.deviceList = find(rootLayout, R.id.deviceList);
    this.help = find(rootLayout, R.id.help);
    this.layoutSetupNote = find(rootLayout, R.id.layoutSetupNote);
    this.llAllUser = find(rootLayout, R.id.llAllUser);
    this.llLicenseKey = find(rootLayout, R.id.llLicenseKey);
    this.llPendingKey = find(rootLayout, R.id.llPendingKey);
    this.llQr = find(rootLayout, R.id.llQr);
    this.mpin = find(rootLayout, R.id.mpin);
    this.profile = find(rootLayout, R.id.profile);
    this.retailerForm = find(rootLayout, R.id.retailerForm);
    this.retailerList = find(rootLayout, R.id.retailerList);
    this.saleSummary = find(rootLayout, R.id.saleSummary);
    this.scSales = find(rootLayout, R.id.scSales);
    this.transactionHistory = find(rootLayout, R.id.transactionHistory);
    this.transferPointForm = find(rootLayout, R.id.transferPointForm);
    this.ivLogout = find(rootLayout, R.id.ivLogout);
    this.ivNotification = find(rootLayout, R.id.ivNotification);
    this.ivRefresh = find(rootLayout, R.id.ivRefresh);
    this.ivSupportIcon = find(rootLayout, R.id.ivSupportIcon);
    this.youtubeNotificationIcon = find(rootLayout, R.id.youtubeNotificationIcon);
    this.retailerId = find(rootLayout, R.id.retailerId);
    this.tvActiveUsers = find(rootLayout, R.id.tvActiveUsers);
    this.tvAddTv = find(rootLayout, R.id.tvAddTv);
    this.tvEnrolledCount = find(rootLayout, R.id.tvEnrolledCount);
    this.tvEnrolledDeviceTitle = find(rootLayout, R.id.tvEnrolledDeviceTitle);
    this.tvInactiveCount = find(rootLayout, R.id.tvInactiveCount);
    this.tvLockedCount = find(rootLayout, R.id.tvLockedCount);
    this.tvPendingCount = find(rootLayout, R.id.tvPendingCount);
    this.tvRecentActivation = find(rootLayout, R.id.tvRecentActivation);
    this.tvRemovedCount = find(rootLayout, R.id.tvRemovedCount);
    this.tvTotalCount = find(rootLayout, R.id.tvTotalCount);
    this.tvUnlockedCount = find(rootLayout, R.id.tvUnlockedCount);
    this.userNameShown = find(rootLayout, R.id.userNameShown);
  }

  /**
   * Returns the RelativeLayout that bind received, which is the root of the inflated fragment_home
   * tree.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }
  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from and LayoutInflater drops them; the result is not attached anywhere.
   */
  @NonNull
  public static HomeDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than parent;
    // bind needs that root to cast it to RelativeLayout. A non-null parent only supplies
    // LayoutParams at this point.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching is done by hand after inflating. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required view is absent, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Every view of fragment_home is required, as in a generated view binding: a missing id throws
   * NullPointerException naming it.
   */
  @NonNull
  public static HomeDashboardBinding bind(@NonNull View rootView) {
    // Java evaluates the arguments left to right, so a root that is not a RelativeLayout fails
    // with ClassCastException before any lookup. After that, the first absent id in argument order
    // is the one reported. Argument order must match the constructor's parameter order exactly,
    // for example summaryLayout third and summaryCard fourth.
    return new HomeDashboardBinding((RelativeLayout) rootView,
        find(rootView, R.id.barChart),
        find(rootView, R.id.summaryLayout),
        find(rootView, R.id.summaryCard),
        find(rootView, R.id.filterLayout),
        find(rootView, R.id.bannerLayout),
        find(rootView, R.id.statsLayout),
        find(rootView, R.id.actionsLayout),
        find(rootView, R.id.historyLayout),
        find(rootView, R.id.notificationLayout),
        find(rootView, R.id.profileLayout),
        find(rootView, R.id.settingsLayout),
        find(rootView, R.id.actionButton),
        find(rootView, R.id.primaryButton),
        find(rootView, R.id.menuButton),
        find(rootView, R.id.headerLayout),
        find(rootView, R.id.headerInfoLayout),
        find(rootView, R.id.titleText),
        find(rootView, R.id.subtitleText),
        find(rootView, R.id.bottomLayout),
        find(rootView, R.id.tileLayoutU),
        find(rootView, R.id.tileLayoutV),
        find(rootView, R.id.tileLayoutW),
        find(rootView, R.id.infoCard),
        find(rootView, R.id.infoLayout),
        find(rootView, R.id.promoCard),
        find(rootView, R.id.promoLayout),
        find(rootView, R.id.promoFooterLayout),
        find(rootView, R.id.bannerSlider),
        find(rootView, R.id.iconD),
        find(rootView, R.id.iconE),
        find(rootView, R.id.iconF),
        find(rootView, R.id.iconG),
        find(rootView, R.id.iconH),
        find(rootView, R.id.gridLayoutI),
        find(rootView, R.id.gridLayoutJ),
        find(rootView, R.id.gridLayoutK),
        find(rootView, R.id.avatarImage),
        find(rootView, R.id.listLayoutM),
        find(rootView, R.id.listLayoutN),
        find(rootView, R.id.listLayoutO),
        find(rootView, R.id.listCard),
        find(rootView, R.id.itemsRecycler),
        find(rootView, R.id.emptyStateLayout),
        find(rootView, R.id.emptyStateText),
        find(rootView, R.id.footerLayoutT),
        find(rootView, R.id.footerLayoutU),
        find(rootView, R.id.scrollView),
        find(rootView, R.id.sectionWLayout),
        find(rootView, R.id.sectionXLayout),
        find(rootView, R.id.sectionYLayout),
        find(rootView, R.id.sectionTitleText),
        find(rootView, R.id.barLayout),
        find(rootView, R.id.dateText),
        find(rootView, R.id.timeText),
        find(rootView, R.id.amountText),
        find(rootView, R.id.balanceText),
        find(rootView, R.id.nameText),
        find(rootView, R.id.codeText),
        find(rootView, R.id.statusText),
        find(rootView, R.id.detailsLayout),
        find(rootView, R.id.labelText),
        find(rootView, R.id.valueText),
        find(rootView, R.id.label2Text),
        find(rootView, R.id.value2Text),
        find(rootView, R.id.label3Text),
        find(rootView, R.id.value3Text),
        find(rootView, R.id.label4Text),
        find(rootView, R.id.value4Text),
        find(rootView, R.id.logoImage));
  }

  /**
   * T is inferred from where the result goes, for example Button for btnLanguage.
   * ViewBindings.findChildViewById searches the descendants of rootView and never matches rootView
   * itself. A null result is turned into a NullPointerException whose message ends with the id's
   * full resource name from getResourceName, so the failure appears at binding time instead of at
   * first use.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
