/*
 * Binds the fragment_device_details layout, a ScrollView root holding buttons, cards, rows,
 * switches, icons, text views and two lists, into final fields for the code that fills and reacts
 * to that screen. inflate always goes through bind, which calls the private helper find once per
 * constructor argument. Java evaluates those arguments left to right, so the first id in argument
 * order that finds no view throws NullPointerException with its resource name. The constructor
 * stores every argument, then runs a second round of find calls for the fourteen tv and rv views.
 * The binding is built from positional arguments, so bind's argument list, the constructor
 * parameters and the assignments must stay in one order.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.qnextechnologies.retailer.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fields are declared mostly alphabetically, but the constructor takes them in a different order.
 * When adding a view, insert it at the same position in the constructor signature, the assignment
 * list and bind's argument list; where the field is declared does not matter.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final TextView addressText;

  /**
   * find infers this field's type from the constructor parameter, so the layout must declare this
   * circular image class, or a subclass, under avatarImage. Otherwise the inferred cast at the
   * call site throws ClassCastException.
   */
  @NonNull
  public final CircleImageView avatarImage;

  /**
   * The nine card fields are all MaterialCardView, bound from ids of the same names. bind passes
   * them in profile, account, notifications, privacy, security, language, storage, about, help
   * order, not this alphabetical order, and a swap between them compiles unnoticed.
   */
  @NonNull
  public final MaterialCardView cardAbout;

  @NonNull
  public final MaterialCardView cardAccount;

  @NonNull
  public final MaterialCardView cardHelp;

  @NonNull
  public final MaterialCardView cardLanguage;

  @NonNull
  public final MaterialCardView cardNotifications;

  @NonNull
  public final MaterialCardView cardPrivacy;

  @NonNull
  public final MaterialCardView cardProfile;

  @NonNull
  public final MaterialCardView cardSecurity;

  @NonNull
  public final MaterialCardView cardStorage;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView emailText;

  /**
   * The five icon fields are ImageViews bound from ids of the same names. bind passes them in
   * profile, account, notifications, privacy, security order, right after avatarImage.
   */
  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconNotifications;

  @NonNull
  public final ImageView iconPrivacy;

  @NonNull
  public final ImageView iconProfile;

  @NonNull
  public final ImageView iconSecurity;

  /**
   * A view of another type under the loadingBar id fails with ClassCastException rather than with
   * the missing-view error.
   */
  @NonNull
  public final ProgressBar loadingBar;

  /**
   * logoutButton is declared as a plain Button while saveButton is a MaterialButton; each layout
   * view only needs to be at least its declared type.
   */
  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextView nameText;

  /**
   * optionRowA0 through optionRowZ0, then optionRowA00 through optionRowG00, form one run of
   * thirty-three LinearLayouts passed in that letter sequence. All share a type, so a dropped or
   * extra argument shifts every later row onto its neighbour's field with no compile error.
   */
  @NonNull
  public final LinearLayout optionRowA0;

  @NonNull
  public final LinearLayout optionRowB0;

  @NonNull
  public final LinearLayout optionRowC0;

  @NonNull
  public final LinearLayout optionRowD0;

  @NonNull
  public final LinearLayout optionRowE0;

  @NonNull
  public final LinearLayout optionRowF0;

  @NonNull
  public final LinearLayout optionRowG0;

  @NonNull
  public final LinearLayout optionRowH0;

  @NonNull
  public final LinearLayout optionRowI0;

  @NonNull
  public final LinearLayout optionRowJ0;

  @NonNull
  public final LinearLayout optionRowK0;

  @NonNull
  public final LinearLayout optionRowL0;

  @NonNull
  public final LinearLayout optionRowM0;

  @NonNull
  public final LinearLayout optionRowN0;

  @NonNull
  public final LinearLayout optionRowO0;

  @NonNull
  public final LinearLayout optionRowP0;

  @NonNull
  public final LinearLayout optionRowQ0;

  @NonNull
  public final LinearLayout optionRowR0;

  @NonNull
  public final LinearLayout optionRowS0;

  @NonNull
  public final LinearLayout optionRowT0;

  @NonNull
  public final LinearLayout optionRowU0;

  @NonNull
  public final LinearLayout optionRowV0;

  @NonNull
  public final LinearLayout optionRowW0;

  @NonNull
  public final LinearLayout optionRowX0;

  @NonNull
  public final LinearLayout optionRowY0;

  @NonNull
  public final LinearLayout optionRowZ0;

  @NonNull
  public final LinearLayout optionRowA00;

  @NonNull
  public final LinearLayout optionRowB00;

  @NonNull
  public final LinearLayout optionRowC00;

  @NonNull
  public final LinearLayout optionRowD00;

  @NonNull
  public final LinearLayout optionRowE00;

  @NonNull
  public final LinearLayout optionRowF00;

  @NonNull
  public final LinearLayout optionRowG00;

  @NonNull
  public final TextView phoneText;

  /**
   * root is the ScrollView cast from the view bind received, and every lookup, including the
   * constructor's, searches below it.
   */
  @NonNull
  public final ScrollView root;

  /**
   * settingRowA through settingRowZ are twenty-six LinearLayouts passed in letter order, right
   * after the icons; they share the same shifting risk as the option rows.
   */
  @NonNull
  public final LinearLayout settingRowA;

  @NonNull
  public final LinearLayout settingRowB;

  @NonNull
  public final LinearLayout settingRowC;

  @NonNull
  public final LinearLayout settingRowD;

  @NonNull
  public final LinearLayout settingRowE;

  @NonNull
  public final LinearLayout settingRowF;

  @NonNull
  public final LinearLayout settingRowG;

  @NonNull
  public final LinearLayout settingRowH;

  @NonNull
  public final LinearLayout settingRowI;

  @NonNull
  public final LinearLayout settingRowJ;

  @NonNull
  public final LinearLayout settingRowK;

  @NonNull
  public final LinearLayout settingRowL;

  @NonNull
  public final LinearLayout settingRowM;

  @NonNull
  public final LinearLayout settingRowN;

  @NonNull
  public final LinearLayout settingRowO;

  @NonNull
  public final LinearLayout settingRowP;

  @NonNull
  public final LinearLayout settingRowQ;

  @NonNull
  public final LinearLayout settingRowR;

  @NonNull
  public final LinearLayout settingRowS;

  @NonNull
  public final LinearLayout settingRowT;

  @NonNull
  public final LinearLayout settingRowU;

  @NonNull
  public final LinearLayout settingRowV;

  @NonNull
  public final LinearLayout settingRowW;

  @NonNull
  public final LinearLayout settingRowX;

  @NonNull
  public final LinearLayout settingRowY;

  @NonNull
  public final LinearLayout settingRowZ;

  /**
   * saveButton is the first argument after the root, so it is the first lookup bind performs; a
   * layout without it fails before any other view is checked.
   */
  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView statusText;

  /**
   * switchA1 comes after switchZ0 in both the constructor and bind, continuing the switch sequence
   * rather than standing apart from it.
   */
  @NonNull
  public final Switch switchA1;

  /**
   * The six switch panels, I0 to N0, are RelativeLayouts. In the argument order they come after
   * chevronIcon and before the three toggle icons.
   */
  @NonNull
  public final RelativeLayout switchPanelI0;

  @NonNull
  public final RelativeLayout switchPanelJ0;

  @NonNull
  public final RelativeLayout switchPanelK0;

  @NonNull
  public final RelativeLayout switchPanelL0;

  @NonNull
  public final RelativeLayout switchPanelM0;

  @NonNull
  public final RelativeLayout switchPanelN0;

  /**
   * The layout views under the switch ids must be android.widget.Switch or a subclass for the
   * inferred cast at the find call sites to pass.
   */
  @NonNull
  public final Switch switchR0;

  @NonNull
  public final Switch switchS0;

  @NonNull
  public final Switch switchT0;

  @NonNull
  public final Switch switchU0;

  @NonNull
  public final Switch switchV0;

  @NonNull
  public final Switch switchW0;

  @NonNull
  public final Switch switchX0;

  @NonNull
  public final Switch switchY0;

  @NonNull
  public final Switch switchZ0;

  /**
   * textB1 through textZ1, textA11 through textZ11 and textA2 through textI2 are one run of sixty
   * TextViews, in that order in both the constructor and bind. Since they share a type, only their
   * position ties each lookup to its field.
   */
  @NonNull
  public final TextView textB1;

  @NonNull
  public final TextView textC1;

  @NonNull
  public final TextView textD1;

  @NonNull
  public final TextView textE1;

  @NonNull
  public final TextView textF1;

  @NonNull
  public final TextView textG1;

  @NonNull
  public final TextView textH1;

  @NonNull
  public final TextView textI1;

  @NonNull
  public final TextView textJ1;

  @NonNull
  public final TextView textK1;

  @NonNull
  public final TextView textL1;

  @NonNull
  public final TextView textM1;

  @NonNull
  public final TextView textN1;

  @NonNull
  public final TextView textO1;

  @NonNull
  public final TextView textP1;

  @NonNull
  public final TextView textQ1;

  @NonNull
  public final TextView textR1;

  @NonNull
  public final TextView textS1;

  @NonNull
  public final TextView textT1;

  @NonNull
  public final TextView textU1;

  @NonNull
  public final TextView textV1;

  @NonNull
  public final TextView textW1;

  @NonNull
  public final TextView textX1;

  @NonNull
  public final TextView textY1;

  @NonNull
  public final TextView textZ1;

  @NonNull
  public final TextView textA11;

  @NonNull
  public final TextView textB11;

  @NonNull
  public final TextView textC11;

  @NonNull
  public final TextView textD11;

  @NonNull
  public final TextView textE11;

  @NonNull
  public final TextView textF11;

  @NonNull
  public final TextView textG11;

  @NonNull
  public final TextView textH11;

  @NonNull
  public final TextView textI11;

  @NonNull
  public final TextView textJ11;

  @NonNull
  public final TextView textK11;

  @NonNull
  public final TextView textL11;

  @NonNull
  public final TextView textM11;

  @NonNull
  public final TextView textN11;

  @NonNull
  public final TextView textO11;

  @NonNull
  public final TextView textP11;

  @NonNull
  public final TextView textQ11;

  @NonNull
  public final TextView textR11;

  @NonNull
  public final TextView textS11;

  @NonNull
  public final TextView textT11;

  @NonNull
  public final TextView textU11;

  @NonNull
  public final TextView textV11;

  @NonNull
  public final TextView textW11;

  @NonNull
  public final TextView textX11;

  @NonNull
  public final TextView textY11;

  @NonNull
  public final TextView textZ11;

  @NonNull
  public final TextView textA2;

  @NonNull
  public final TextView textB2;

  @NonNull
  public final TextView textC2;

  @NonNull
  public final TextView textD2;

  @NonNull
  public final TextView textE2;

  @NonNull
  public final TextView textF2;

  @NonNull
  public final TextView textG2;

  @NonNull
  public final TextView textH2;

  @NonNull
  public final TextView textI2;

  /**
   * The three toggle icons are ImageViews that sit between the switch panels and switchR0 in the
   * argument order.
   */
  @NonNull
  public final ImageView toggleIconO0;

  @NonNull
  public final ImageView toggleIconP0;

  @NonNull
  public final ImageView toggleIconQ0;

  /**
   * versionText is passed right after logoutButton, so it is among the first lookups bind makes.
   */
  @NonNull
  public final TextView versionText;

  // The device screen's own views (DeviceDetailsFragment and its helpers read them by these
  // names), looked up by id in the constructor.
  @NonNull
  public final TextView tvKeyTypeName;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvDownPayment;

  @NonNull
  public final TextView tvTotalEmiAmount;

  @NonNull
  public final TextView tvOtherCharges;

  @NonNull
  public final TextView tvEmiAmount;

  @NonNull
  public final TextView tvEmiDuration;

  @NonNull
  public final TextView tvInterestRate;

  @NonNull
  public final TextView tvEmiCount;

  @NonNull
  public final TextView tvEmiDueDate;

  @NonNull
  public final TextView tvPaidAmount;

  @NonNull
  public final TextView tvPendingAmount;

  /**
   * The two RecyclerViews are looked up last, inside the constructor, so a layout missing either
   * one throws only after every lookup in bind has succeeded.
   */
  @NonNull
  public final RecyclerView rvSimHistory;

  @NonNull
  public final RecyclerView rvCodes;

  /**
   * Callers that skip bind still need a rootView containing the fourteen tv and rv views, because
   * the constructor looks them up itself and throws NullPointerException if any is absent.
   */
  public SettingsBinding(@NonNull ScrollView rootView, @NonNull MaterialButton saveButton,
      @NonNull TextView nameText, @NonNull TextView emailText, @NonNull TextView phoneText,
      @NonNull TextView addressText, @NonNull TextView dateText, @NonNull TextView statusText,
      @NonNull Button logoutButton, @NonNull TextView versionText,
      @NonNull MaterialCardView cardProfile, @NonNull MaterialCardView cardAccount,
      @NonNull MaterialCardView cardNotifications, @NonNull MaterialCardView cardPrivacy,
      @NonNull MaterialCardView cardSecurity, @NonNull MaterialCardView cardLanguage,
      @NonNull MaterialCardView cardStorage, @NonNull MaterialCardView cardAbout,
      @NonNull MaterialCardView cardHelp, @NonNull ProgressBar loadingBar,
      @NonNull CircleImageView avatarImage, @NonNull ImageView iconProfile,
      @NonNull ImageView iconAccount, @NonNull ImageView iconNotifications,
      @NonNull ImageView iconPrivacy, @NonNull ImageView iconSecurity,
      @NonNull LinearLayout settingRowA, @NonNull LinearLayout settingRowB,
      @NonNull LinearLayout settingRowC, @NonNull LinearLayout settingRowD,
      @NonNull LinearLayout settingRowE, @NonNull LinearLayout settingRowF,
      @NonNull LinearLayout settingRowG, @NonNull LinearLayout settingRowH,
      @NonNull LinearLayout settingRowI, @NonNull LinearLayout settingRowJ,
      @NonNull LinearLayout settingRowK, @NonNull LinearLayout settingRowL,
      @NonNull LinearLayout settingRowM, @NonNull LinearLayout settingRowN,
      @NonNull LinearLayout settingRowO, @NonNull LinearLayout settingRowP,
      @NonNull LinearLayout settingRowQ, @NonNull LinearLayout settingRowR,
      @NonNull LinearLayout settingRowS, @NonNull LinearLayout settingRowT,
      @NonNull LinearLayout settingRowU, @NonNull LinearLayout settingRowV,
      @NonNull LinearLayout settingRowW, @NonNull LinearLayout settingRowX,
      @NonNull LinearLayout settingRowY, @NonNull LinearLayout settingRowZ,
      @NonNull LinearLayout optionRowA0, @NonNull LinearLayout optionRowB0,
      @NonNull LinearLayout optionRowC0, @NonNull LinearLayout optionRowD0,
      @NonNull LinearLayout optionRowE0, @NonNull LinearLayout optionRowF0,
      @NonNull LinearLayout optionRowG0, @NonNull LinearLayout optionRowH0,
      @NonNull LinearLayout optionRowI0, @NonNull LinearLayout optionRowJ0,
      @NonNull LinearLayout optionRowK0, @NonNull LinearLayout optionRowL0,
      @NonNull LinearLayout optionRowM0, @NonNull LinearLayout optionRowN0,
      @NonNull LinearLayout optionRowO0, @NonNull LinearLayout optionRowP0,
      @NonNull LinearLayout optionRowQ0, @NonNull LinearLayout optionRowR0,
      @NonNull LinearLayout optionRowS0, @NonNull LinearLayout optionRowT0,
      @NonNull LinearLayout optionRowU0, @NonNull LinearLayout optionRowV0,
      @NonNull LinearLayout optionRowW0, @NonNull LinearLayout optionRowX0,
      @NonNull LinearLayout optionRowY0, @NonNull LinearLayout optionRowZ0,
      @NonNull LinearLayout optionRowA00, @NonNull LinearLayout optionRowB00,
      @NonNull LinearLayout optionRowC00, @NonNull LinearLayout optionRowD00,
      @NonNull LinearLayout optionRowE00, @NonNull LinearLayout optionRowF00,
      @NonNull LinearLayout optionRowG00, @NonNull ImageView chevronIcon,
      @NonNull RelativeLayout switchPanelI0, @NonNull RelativeLayout switchPanelJ0,
      @NonNull RelativeLayout switchPanelK0, @NonNull RelativeLayout switchPanelL0,
      @NonNull RelativeLayout switchPanelM0, @NonNull RelativeLayout switchPanelN0,
      @NonNull ImageView toggleIconO0, @NonNull ImageView toggleIconP0,
      @NonNull ImageView toggleIconQ0, @NonNull Switch switchR0, @NonNull Switch switchS0,
      @NonNull Switch switchT0, @NonNull Switch switchU0, @NonNull Switch switchV0,
      @NonNull Switch switchW0, @NonNull Switch switchX0, @NonNull Switch switchY0,
      @NonNull Switch switchZ0, @NonNull Switch switchA1, @NonNull TextView textB1,
      @NonNull TextView textC1, @NonNull TextView textD1, @NonNull TextView textE1,
      @NonNull TextView textF1, @NonNull TextView textG1, @NonNull TextView textH1,
      @NonNull TextView textI1, @NonNull TextView textJ1, @NonNull TextView textK1,
      @NonNull TextView textL1, @NonNull TextView textM1, @NonNull TextView textN1,
      @NonNull TextView textO1, @NonNull TextView textP1, @NonNull TextView textQ1,
      @NonNull TextView textR1, @NonNull TextView textS1, @NonNull TextView textT1,
      @NonNull TextView textU1, @NonNull TextView textV1, @NonNull TextView textW1,
      @NonNull TextView textX1, @NonNull TextView textY1, @NonNull TextView textZ1,
      @NonNull TextView textA11, @NonNull TextView textB11, @NonNull TextView textC11,
      @NonNull TextView textD11, @NonNull TextView textE11, @NonNull TextView textF11,
      @NonNull TextView textG11, @NonNull TextView textH11, @NonNull TextView textI11,
      @NonNull TextView textJ11, @NonNull TextView textK11, @NonNull TextView textL11,
      @NonNull TextView textM11, @NonNull TextView textN11, @NonNull TextView textO11,
      @NonNull TextView textP11, @NonNull TextView textQ11, @NonNull TextView textR11,
      @NonNull TextView textS11, @NonNull TextView textT11, @NonNull TextView textU11,
      @NonNull TextView textV11, @NonNull TextView textW11, @NonNull TextView textX11,
      @NonNull TextView textY11, @NonNull TextView textZ11, @NonNull TextView textA2,
      @NonNull TextView textB2, @NonNull TextView textC2, @NonNull TextView textD2,
      @NonNull TextView textE2, @NonNull TextView textF2, @NonNull TextView textG2,
      @NonNull TextView textH2, @NonNull TextView textI2) {
    // The assignments follow the parameter order and check nothing for null; the non-null contract
    // rests on bind's find calls or on a direct caller.
    this.root = rootView;
    this.saveButton = saveButton;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.logoutButton = logoutButton;
    this.versionText = versionText;
    this.cardProfile = cardProfile;
    this.cardAccount = cardAccount;
    this.cardNotifications = cardNotifications;
    this.cardPrivacy = cardPrivacy;
    this.cardSecurity = cardSecurity;
    this.cardLanguage = cardLanguage;
    this.cardStorage = cardStorage;
    this.cardAbout = cardAbout;
    this.cardHelp = cardHelp;
    this.loadingBar = loadingBar;
    this.avatarImage = avatarImage;
    this.iconProfile = iconProfile;
    this.iconAccount = iconAccount;
    this.iconNotifications = iconNotifications;
    this.iconPrivacy = iconPrivacy;
    this.iconSecurity = iconSecurity;
    this.settingRowA = settingRowA;
    this.settingRowB = settingRowB;
    this.settingRowC = settingRowC;
    this.settingRowD = settingRowD;
    this.settingRowE = settingRowE;
    this.settingRowF = settingRowF;
    this.settingRowG = settingRowG;
    this.settingRowH = settingRowH;
    this.settingRowI = settingRowI;
    this.settingRowJ = settingRowJ;
    this.settingRowK = settingRowK;
    this.settingRowL = settingRowL;
    this.settingRowM = settingRowM;
    this.settingRowN = settingRowN;
    this.settingRowO = settingRowO;
    this.settingRowP = settingRowP;
    this.settingRowQ = settingRowQ;
    this.settingRowR = settingRowR;
    this.settingRowS = settingRowS;
    this.settingRowT = settingRowT;
    this.settingRowU = settingRowU;
    this.settingRowV = settingRowV;
    this.settingRowW = settingRowW;
    this.settingRowX = settingRowX;
    this.settingRowY = settingRowY;
    this.settingRowZ = settingRowZ;
    this.optionRowA0 = optionRowA0;
    this.optionRowB0 = optionRowB0;
    this.optionRowC0 = optionRowC0;
    this.optionRowD0 = optionRowD0;
    this.optionRowE0 = optionRowE0;
    this.optionRowF0 = optionRowF0;
    this.optionRowG0 = optionRowG0;
    this.optionRowH0 = optionRowH0;
    this.optionRowI0 = optionRowI0;
    this.optionRowJ0 = optionRowJ0;
    this.optionRowK0 = optionRowK0;
    this.optionRowL0 = optionRowL0;
    this.optionRowM0 = optionRowM0;
    this.optionRowN0 = optionRowN0;
    this.optionRowO0 = optionRowO0;
    this.optionRowP0 = optionRowP0;
    this.optionRowQ0 = optionRowQ0;
    this.optionRowR0 = optionRowR0;
    this.optionRowS0 = optionRowS0;
    this.optionRowT0 = optionRowT0;
    this.optionRowU0 = optionRowU0;
    this.optionRowV0 = optionRowV0;
    this.optionRowW0 = optionRowW0;
    this.optionRowX0 = optionRowX0;
    this.optionRowY0 = optionRowY0;
    this.optionRowZ0 = optionRowZ0;
    this.optionRowA00 = optionRowA00;
    this.optionRowB00 = optionRowB00;
    this.optionRowC00 = optionRowC00;
    this.optionRowD00 = optionRowD00;
    this.optionRowE00 = optionRowE00;
    this.optionRowF00 = optionRowF00;
    this.optionRowG00 = optionRowG00;
    this.chevronIcon = chevronIcon;
    this.switchPanelI0 = switchPanelI0;
    this.switchPanelJ0 = switchPanelJ0;
    this.switchPanelK0 = switchPanelK0;
    this.switchPanelL0 = switchPanelL0;
    this.switchPanelM0 = switchPanelM0;
    this.switchPanelN0 = switchPanelN0;
    this.toggleIconO0 = toggleIconO0;
    this.toggleIconP0 = toggleIconP0;
    this.toggleIconQ0 = toggleIconQ0;
    this.switchR0 = switchR0;
    this.switchS0 = switchS0;
    this.switchT0 = switchT0;
    this.switchU0 = switchU0;
    this.switchV0 = switchV0;
    this.switchW0 = switchW0;
    this.switchX0 = switchX0;
    this.switchY0 = switchY0;
    this.switchZ0 = switchZ0;
    this.switchA1 = switchA1;
    this.textB1 = textB1;
    this.textC1 = textC1;
    this.textD1 = textD1;
    this.textE1 = textE1;
    this.textF1 = textF1;
    this.textG1 = textG1;
    this.textH1 = textH1;
    this.textI1 = textI1;
    this.textJ1 = textJ1;
    this.textK1 = textK1;
    this.textL1 = textL1;
    this.textM1 = textM1;
    this.textN1 = textN1;
    this.textO1 = textO1;
    this.textP1 = textP1;
    this.textQ1 = textQ1;
    this.textR1 = textR1;
    this.textS1 = textS1;
    this.textT1 = textT1;
    this.textU1 = textU1;
    this.textV1 = textV1;
    this.textW1 = textW1;
    this.textX1 = textX1;
    this.textY1 = textY1;
    this.textZ1 = textZ1;
    this.textA11 = textA11;
    this.textB11 = textB11;
    this.textC11 = textC11;
    this.textD11 = textD11;
    this.textE11 = textE11;
    this.textF11 = textF11;
    this.textG11 = textG11;
    this.textH11 = textH11;
    this.textI11 = textI11;
    this.textJ11 = textJ11;
    this.textK11 = textK11;
    this.textL11 = textL11;
    this.textM11 = textM11;
    this.textN11 = textN11;
    this.textO11 = textO11;
    this.textP11 = textP11;
    this.textQ11 = textQ11;
    this.textR11 = textR11;
    this.textS11 = textS11;
    this.textT11 = textT11;
    this.textU11 = textU11;
    this.textV11 = textV11;
    this.textW11 = textW11;
    this.textX11 = textX11;
    this.textY11 = textY11;
    this.textZ11 = textZ11;
    this.textA2 = textA2;
    this.textB2 = textB2;
    this.textC2 = textC2;
    this.textD2 = textD2;
    this.textE2 = textE2;
    this.textF2 = textF2;
    this.textG2 = textG2;
    this.textH2 = textH2;
    this.textI2 = textI2;
    // These lookups run after every assignment above, so a missing id here throws from inside the
    // constructor. Each field's declared type drives the inferred cast, so, for example, the view
    // under rvCodes must be a RecyclerView.
    this.tvKeyTypeName = find(rootView, R.id.tvKeyTypeName);
    this.tvTotalAmount = find(rootView, R.id.tvTotalAmount);
    this.tvDownPayment = find(rootView, R.id.tvDownPayment);
    this.tvTotalEmiAmount = find(rootView, R.id.tvTotalEmiAmount);
    this.tvOtherCharges = find(rootView, R.id.tvOtherCharges);
    this.tvEmiAmount = find(rootView, R.id.tvEmiAmount);
    this.tvEmiDuration = find(rootView, R.id.tvEmiDuration);
    this.tvInterestRate = find(rootView, R.id.tvInterestRate);
    this.tvEmiCount = find(rootView, R.id.tvEmiCount);
    this.tvEmiDueDate = find(rootView, R.id.tvEmiDueDate);
    this.tvPaidAmount = find(rootView, R.id.tvPaidAmount);
    this.tvPendingAmount = find(rootView, R.id.tvPendingAmount);
    this.rvSimHistory = find(rootView, R.id.rvSimHistory);
    this.rvCodes = find(rootView, R.id.rvCodes);
  }

  /**
   * Narrows ViewBinding's View return type to the ScrollView root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return this.root;
  }
  /**
   * There is no single-argument overload here, so callers pass a parent, or null, and the attach
   * flag. With attachToParent true the parent must be non-null, since the root is added to it by
   * hand.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout params
    // from that parent without adding the root yet.
    View root = inflater.inflate(R.layout.fragment_device_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view of fragment_device_details is required, as in a generated view binding: a missing
   * id throws NullPointerException naming it.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // The cast of rootView is the first argument, so a non-ScrollView root throws
    // ClassCastException before any lookup. After that, the lookups run left to right, so with two
    // ids missing the exception names the one earlier in this list.
    return new SettingsBinding((ScrollView) rootView,
        find(rootView, R.id.saveButton),
        find(rootView, R.id.nameText),
        find(rootView, R.id.emailText),
        find(rootView, R.id.phoneText),
        find(rootView, R.id.addressText),
        find(rootView, R.id.dateText),
        find(rootView, R.id.statusText),
        find(rootView, R.id.logoutButton),
        find(rootView, R.id.versionText),
        find(rootView, R.id.cardProfile),
        find(rootView, R.id.cardAccount),
        find(rootView, R.id.cardNotifications),
        find(rootView, R.id.cardPrivacy),
        find(rootView, R.id.cardSecurity),
        find(rootView, R.id.cardLanguage),
        find(rootView, R.id.cardStorage),
        find(rootView, R.id.cardAbout),
        find(rootView, R.id.cardHelp),
        find(rootView, R.id.loadingBar),
        find(rootView, R.id.avatarImage),
        find(rootView, R.id.iconProfile),
        find(rootView, R.id.iconAccount),
        find(rootView, R.id.iconNotifications),
        find(rootView, R.id.iconPrivacy),
        find(rootView, R.id.iconSecurity),
        find(rootView, R.id.settingRowA),
        find(rootView, R.id.settingRowB),
        find(rootView, R.id.settingRowC),
        find(rootView, R.id.settingRowD),
        find(rootView, R.id.settingRowE),
        find(rootView, R.id.settingRowF),
        find(rootView, R.id.settingRowG),
        find(rootView, R.id.settingRowH),
        find(rootView, R.id.settingRowI),
        find(rootView, R.id.settingRowJ),
        find(rootView, R.id.settingRowK),
        find(rootView, R.id.settingRowL),
        find(rootView, R.id.settingRowM),
        find(rootView, R.id.settingRowN),
        find(rootView, R.id.settingRowO),
        find(rootView, R.id.settingRowP),
        find(rootView, R.id.settingRowQ),
        find(rootView, R.id.settingRowR),
        find(rootView, R.id.settingRowS),
        find(rootView, R.id.settingRowT),
        find(rootView, R.id.settingRowU),
        find(rootView, R.id.settingRowV),
        find(rootView, R.id.settingRowW),
        find(rootView, R.id.settingRowX),
        find(rootView, R.id.settingRowY),
        find(rootView, R.id.settingRowZ),
        find(rootView, R.id.optionRowA0),
        find(rootView, R.id.optionRowB0),
        find(rootView, R.id.optionRowC0),
        find(rootView, R.id.optionRowD0),
        find(rootView, R.id.optionRowE0),
        find(rootView, R.id.optionRowF0),
        find(rootView, R.id.optionRowG0),
        find(rootView, R.id.optionRowH0),
        find(rootView, R.id.optionRowI0),
        find(rootView, R.id.optionRowJ0),
        find(rootView, R.id.optionRowK0),
        find(rootView, R.id.optionRowL0),
        find(rootView, R.id.optionRowM0),
        find(rootView, R.id.optionRowN0),
        find(rootView, R.id.optionRowO0),
        find(rootView, R.id.optionRowP0),
        find(rootView, R.id.optionRowQ0),
        find(rootView, R.id.optionRowR0),
        find(rootView, R.id.optionRowS0),
        find(rootView, R.id.optionRowT0),
        find(rootView, R.id.optionRowU0),
        find(rootView, R.id.optionRowV0),
        find(rootView, R.id.optionRowW0),
        find(rootView, R.id.optionRowX0),
        find(rootView, R.id.optionRowY0),
        find(rootView, R.id.optionRowZ0),
        find(rootView, R.id.optionRowA00),
        find(rootView, R.id.optionRowB00),
        find(rootView, R.id.optionRowC00),
        find(rootView, R.id.optionRowD00),
        find(rootView, R.id.optionRowE00),
        find(rootView, R.id.optionRowF00),
        find(rootView, R.id.optionRowG00),
        find(rootView, R.id.chevronIcon),
        find(rootView, R.id.switchPanelI0),
        find(rootView, R.id.switchPanelJ0),
        find(rootView, R.id.switchPanelK0),
        find(rootView, R.id.switchPanelL0),
        find(rootView, R.id.switchPanelM0),
        find(rootView, R.id.switchPanelN0),
        find(rootView, R.id.toggleIconO0),
        find(rootView, R.id.toggleIconP0),
        find(rootView, R.id.toggleIconQ0),
        find(rootView, R.id.switchR0),
        find(rootView, R.id.switchS0),
        find(rootView, R.id.switchT0),
        find(rootView, R.id.switchU0),
        find(rootView, R.id.switchV0),
        find(rootView, R.id.switchW0),
        find(rootView, R.id.switchX0),
        find(rootView, R.id.switchY0),
        find(rootView, R.id.switchZ0),
        find(rootView, R.id.switchA1),
        find(rootView, R.id.textB1),
        find(rootView, R.id.textC1),
        find(rootView, R.id.textD1),
        find(rootView, R.id.textE1),
        find(rootView, R.id.textF1),
        find(rootView, R.id.textG1),
        find(rootView, R.id.textH1),
        find(rootView, R.id.textI1),
        find(rootView, R.id.textJ1),
        find(rootView, R.id.textK1),
        find(rootView, R.id.textL1),
        find(rootView, R.id.textM1),
        find(rootView, R.id.textN1),
        find(rootView, R.id.textO1),
        find(rootView, R.id.textP1),
        find(rootView, R.id.textQ1),
        find(rootView, R.id.textR1),
        find(rootView, R.id.textS1),
        find(rootView, R.id.textT1),
        find(rootView, R.id.textU1),
        find(rootView, R.id.textV1),
        find(rootView, R.id.textW1),
        find(rootView, R.id.textX1),
        find(rootView, R.id.textY1),
        find(rootView, R.id.textZ1),
        find(rootView, R.id.textA11),
        find(rootView, R.id.textB11),
        find(rootView, R.id.textC11),
        find(rootView, R.id.textD11),
        find(rootView, R.id.textE11),
        find(rootView, R.id.textF11),
        find(rootView, R.id.textG11),
        find(rootView, R.id.textH11),
        find(rootView, R.id.textI11),
        find(rootView, R.id.textJ11),
        find(rootView, R.id.textK11),
        find(rootView, R.id.textL11),
        find(rootView, R.id.textM11),
        find(rootView, R.id.textN11),
        find(rootView, R.id.textO11),
        find(rootView, R.id.textP11),
        find(rootView, R.id.textQ11),
        find(rootView, R.id.textR11),
        find(rootView, R.id.textS11),
        find(rootView, R.id.textT11),
        find(rootView, R.id.textU11),
        find(rootView, R.id.textV11),
        find(rootView, R.id.textW11),
        find(rootView, R.id.textX11),
        find(rootView, R.id.textY11),
        find(rootView, R.id.textZ11),
        find(rootView, R.id.textA2),
        find(rootView, R.id.textB2),
        find(rootView, R.id.textC2),
        find(rootView, R.id.textD2),
        find(rootView, R.id.textE2),
        find(rootView, R.id.textF2),
        find(rootView, R.id.textG2),
        find(rootView, R.id.textH2),
        find(rootView, R.id.textI2));
  }

  /**
   * T is fixed by the caller's target type, the library lookup returns the view unchecked, and the
   * cast to T happens at the call site. A view of the wrong class under a known id therefore
   * surfaces as ClassCastException, not as this method's NullPointerException.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Example: if R.id.textQ1 has no view, the message is "Missing required view with ID: "
      // followed by that id's full resource name.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // Only non-null views are returned, which lets every field bound through find carry @NonNull.
    return view;
  }
}
