package app.ui;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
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

  /**
   * Arguments are matched by position, and this parameter order differs from the field declaration
   * order. Dozens of parameters share a type (LinearLayout, TextView, ImageView), so passing two
   * of them swapped still compiles and silently binds each field to the other view. Adding a view
   * means a new field, a new parameter and a new assignment, plus updating every caller's argument
   * list in the same position.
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
    // Arguments are stored as given, null included; a missing view only surfaces when some caller
    // dereferences that field.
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
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.footerLayoutT = footerLayoutT;
    this.footerLayoutU = footerLayoutU;
    this.scrollView = scrollView;
    this.sectionWLayout = sectionWLayout;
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
  }

  /**
   * Returns the same object passed in as rootLayout, typed as RelativeLayout, so the root handed
   * to the constructor must be one; this is the view to attach to a parent.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}
