/*
 * Produces objects chosen by an integer kind fixed at construction. Most kinds come in pairs: one
 * returns a ProviderFactory wrapping another ViewModelFactory, and its partner kind builds a
 * screen's view model over a new repository made from
 * AppRepositoryProvider.INSTANCE.getInstance(). For example, calling create on kind 3 gives a
 * ProviderFactory holding kind 4, and create on kind 4 returns a DeviceDetailViewModel. Every call
 * builds new objects, except for the kinds that return a shared INSTANCE, and the factory keeps no
 * state besides kind.
 */
package app.player;

import androidx.biometric.internal.ui.FingerprintDialogActivity;
import androidx.lifecycle.j1_2;

import api.AppRepositoryProvider;
import extras.EmptyCreationExtras;
import factory.ProviderFactory;
import function.Producer;
import lazyinit.Unit;

import com.brivatro.retailer.data.repository.B2bRepository;
import com.brivatro.retailer.data.repository.ChangePasswordRepository;
import com.brivatro.retailer.data.repository.CheckEnachStatusRepository;
import com.brivatro.retailer.data.repository.CustomerSupportRepository;
import com.brivatro.retailer.data.repository.DashboardRepository;
import com.brivatro.retailer.data.repository.DeviceDetailsRepository;
import com.brivatro.retailer.data.repository.DirectMandateRepository;
import com.brivatro.retailer.data.repository.EnachOnBoardingRepository;
import com.brivatro.retailer.data.repository.InsuranceListRepository;
import com.brivatro.retailer.data.repository.LoginRepository;
import com.brivatro.retailer.data.repository.MainActivityRepository;
import com.brivatro.retailer.data.repository.MandateRepository;
import com.brivatro.retailer.ui.AppLockActivity;
import com.brivatro.retailer.ui.B2BActivity;
import com.brivatro.retailer.ui.ChangePasswordActivity;
import com.brivatro.retailer.ui.CheckEnachStatusActivity;
import com.brivatro.retailer.ui.CustomerSupportActivity;
import com.brivatro.retailer.ui.DirectMandateActivity;
import com.brivatro.retailer.ui.EnachOnboadingActivity;
import com.brivatro.retailer.ui.InsuranceListActivity;
import com.brivatro.retailer.ui.LoginActivity;
import com.brivatro.retailer.ui.LoginOtpVerificationActivity;
import com.brivatro.retailer.ui.MainActivity;
import com.brivatro.retailer.ui.MandateDetailsActivity;
import com.brivatro.retailer.ui.MultiDashboardActivity;
import com.brivatro.retailer.ui.PayLoanActivity;
import com.brivatro.retailer.ui.RetailerViewModelFactory;
import com.brivatro.retailer.ui.login.LoginViewModel;
import com.brivatro.retailer.viewmodel.B2bViewModel;
import com.brivatro.retailer.viewmodel.ChangePasswordViewModel;
import com.brivatro.retailer.viewmodel.CheckEnachStatusViewModel;
import com.brivatro.retailer.viewmodel.CustomerSupportActivityViewModel;
import com.brivatro.retailer.viewmodel.DeviceDetailViewModel;
import com.brivatro.retailer.viewmodel.DirectMandateViewModel;
import com.brivatro.retailer.viewmodel.EnachOnboardingViewModel;
import com.brivatro.retailer.viewmodel.InsuranceListViewModel;
import com.brivatro.retailer.viewmodel.MainActivityViewModel;
import com.brivatro.retailer.viewmodel.MandateDetailViewModel;
import com.brivatro.retailer.viewmodel.MultiDashboardViewModel;

public final class ViewModelFactory implements Producer {

    /**
     * Selects the branch in create: the values 0 to 28 have their own cases, and any other value,
     * including negatives, takes the default branch.
     */
    public final int kind;

    /**
     * Stores kind without checking it, so an out-of-range value only shows up as the default
     * branch when create runs.
     */
    public ViewModelFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object create() {
        // Reads kind once into a local; every branch returns, so no path falls through from one
        // case into the next.
        int i = this.kind;

        // Fetched before the switch on every call, though only the view-model kinds pass its
        // getInstance() result into a repository.
        AppRepositoryProvider appRepositoryProvider = AppRepositoryProvider.INSTANCE;
        // Each case first reads a static field of its owner class, then builds its product
        switch (i) {
            // Kind 0 yields the shared Unit.INSTANCE rather than a view model.
            case 0: {
                int flag = YouTubePlayerView2.initialFlag;
                return Unit.INSTANCE;
            }
            // Kind 1 returns a new b_2 object on each call.
            case 1: {
                j1_2 lifecycleField = FingerprintDialogActivity.N;
                return new androidx.biometric.internal.viewmodel.b_2();
            }
            // Kind 2 returns the shared EmptyCreationExtras.INSTANCE.
            case 2:
                return EmptyCreationExtras.INSTANCE;
            // For kinds 3 through 13 and 17 through 27, each odd kind n returns a ProviderFactory
            // around kind n + 1; here kind 3 wraps kind 4.
            case 3: {
                int flag = AppLockActivity.initialFlag;
                return new ProviderFactory(new ViewModelFactory(4));
            }
            case 4: {
                int flag = AppLockActivity.initialFlag;
                // A new DeviceDetailsRepository is made per call, so each view model gets its own
                // repository.
                DeviceDetailsRepository deviceDetailsRepository = new DeviceDetailsRepository(appRepositoryProvider.getInstance());
                return new DeviceDetailViewModel(deviceDetailsRepository);
            }
            // Kind 5 wraps kind 6, which builds B2bViewModel.
            case 5: {
                int flag = B2BActivity.initialFlag;
                return new ProviderFactory(new ViewModelFactory(6));
            }
            case 6: {
                int flag = B2BActivity.initialFlag;
                B2bRepository b2bRepository = new B2bRepository(appRepositoryProvider.getInstance());
                return new B2bViewModel(b2bRepository);
            }
            // Kind 7 wraps kind 8, which builds ChangePasswordViewModel.
            case 7: {
                int flag = ChangePasswordActivity.initialFlag;
                return new ProviderFactory(new ViewModelFactory(8));
            }
            case 8: {
                int flag = ChangePasswordActivity.initialFlag;
                ChangePasswordRepository changePasswordRepository = new ChangePasswordRepository(appRepositoryProvider.getInstance());
                return new ChangePasswordViewModel(changePasswordRepository);
            }
            // Kind 9 wraps kind 10, which builds CheckEnachStatusViewModel.
            case 9: {
                int flag = CheckEnachStatusActivity.initialFlag;
                return new ProviderFactory(new ViewModelFactory(10));
            }
            case 10: {
                int flag = CheckEnachStatusActivity.initialFlag;
                CheckEnachStatusRepository checkEnachStatusRepository = new CheckEnachStatusRepository(appRepositoryProvider.getInstance());
                return new CheckEnachStatusViewModel(checkEnachStatusRepository);
            }
            // Kind 11 wraps kind 12, which builds CustomerSupportActivityViewModel.
            case 11: {
                int flag = CustomerSupportActivity.NONE;
                return new ProviderFactory(new ViewModelFactory(12));
            }
            case 12: {
                int flag = CustomerSupportActivity.NONE;
                CustomerSupportRepository customerSupportRepository = new CustomerSupportRepository(appRepositoryProvider.getInstance());
                return new CustomerSupportActivityViewModel(customerSupportRepository);
            }
            // Kind 13 wraps kind 14, which builds DirectMandateViewModel.
            case 13: {
                int flag = DirectMandateActivity.DEFAULT_INDEX;
                return new ProviderFactory(new ViewModelFactory(14));
            }
            case 14: {
                int flag = DirectMandateActivity.DEFAULT_INDEX;
                DirectMandateRepository directMandateRepository = new DirectMandateRepository(appRepositoryProvider.getInstance());
                return new DirectMandateViewModel(directMandateRepository);
            }
            // The order flips here: kind 15 builds EnachOnboardingViewModel directly, and the
            // factory that wraps it is kind 16.
            case 15: {
                int flag = EnachOnboadingActivity.KYC_TYPE_START_INDEX;
                EnachOnBoardingRepository enachOnBoardingRepository = new EnachOnBoardingRepository(appRepositoryProvider.getInstance());
                return new EnachOnboardingViewModel(enachOnBoardingRepository);
            }
            // Kind 16 wraps kind 15, the reverse of the odd-wraps-next pattern, so a change to
            // either number must keep the two pointing at each other.
            case 16: {
                int flag = EnachOnboadingActivity.KYC_TYPE_START_INDEX;
                return new ProviderFactory(new ViewModelFactory(15));
            }
            // Kind 17 wraps kind 18, which builds InsuranceListViewModel.
            case 17: {
                int flag = InsuranceListActivity.NONE;
                return new ProviderFactory(new ViewModelFactory(18));
            }
            case 18: {
                int flag = InsuranceListActivity.NONE;
                InsuranceListRepository insuranceListRepository = new InsuranceListRepository(appRepositoryProvider.getInstance());
                return new InsuranceListViewModel(insuranceListRepository);
            }
            // Kind 19 wraps kind 20, which builds LoginViewModel.
            case 19: {
                int flag = LoginActivity.DEFAULT_INDEX;
                return new ProviderFactory(new ViewModelFactory(20));
            }
            case 20: {
                int flag = LoginActivity.DEFAULT_INDEX;
                LoginRepository loginRepository = new LoginRepository(appRepositoryProvider.getInstance());
                return new LoginViewModel(loginRepository);
            }
            // Kind 21 wraps kind 22, which also builds a LoginViewModel.
            case 21: {
                int flag = LoginOtpVerificationActivity.defaultCode;
                return new ProviderFactory(new ViewModelFactory(22));
            }
            case 22: {
                int flag = LoginOtpVerificationActivity.defaultCode;
                // Same types as kind 20, but built as separate objects, so results of kinds 20 and
                // 22 never share a repository or view model instance.
                LoginRepository loginRepository2 = new LoginRepository(appRepositoryProvider.getInstance());
                return new LoginViewModel(loginRepository2);
            }
            // Kind 23 wraps kind 24, which builds MainActivityViewModel.
            case 23: {
                int flag = MainActivity.DEFAULT_FLAG;
                return new ProviderFactory(new ViewModelFactory(24));
            }
            case 24: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivityRepository mainActivityRepository = new MainActivityRepository(appRepositoryProvider.getInstance());
                return new MainActivityViewModel(mainActivityRepository);
            }
            // Kind 25 wraps kind 26, which builds MandateDetailViewModel.
            case 25: {
                int flag = MandateDetailsActivity.DEFAULT_VALUE;
                return new ProviderFactory(new ViewModelFactory(26));
            }
            case 26: {
                int flag = MandateDetailsActivity.DEFAULT_VALUE;
                MandateRepository mandateRepository = new MandateRepository(appRepositoryProvider.getInstance());
                return new MandateDetailViewModel(mandateRepository);
            }
            // Kind 27 wraps kind 28, the last paired kind, which builds MultiDashboardViewModel.
            case 27: {
                int flag = MultiDashboardActivity.DEFAULT_MODE;
                return new ProviderFactory(new ViewModelFactory(28));
            }
            case 28: {
                int flag = MultiDashboardActivity.DEFAULT_MODE;
                DashboardRepository dashboardRepository = new DashboardRepository(appRepositoryProvider.getInstance());
                return new MultiDashboardViewModel(dashboardRepository);
            }

            // Any other kind, such as 29 or -1, returns a ProviderFactory around
            // RetailerViewModelFactory(0) instead of a nested ViewModelFactory, so an unknown kind
            // still returns a factory rather than throwing.
            default: {
                int flag = PayLoanActivity.DEFAULT_MODE;
                return new ProviderFactory(new RetailerViewModelFactory(0));
            }

        }
    }
}
