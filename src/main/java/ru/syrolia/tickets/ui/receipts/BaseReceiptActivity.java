/*
 * Shows the receipts of one order in a list and saves a chosen receipt into the Downloads folder.
 * onCreate reads the order from the launching intent, takes its services from the injector, sets
 * up the list and starts loadData. The response goes to showData, which builds a ReceiptsAdapter
 * whose download button calls onDownloadReceiptClick. That click asks the subclass for a Download
 * through factoryDownload and passes it to the download service. Both subscriptions are added to
 * the inherited disposables.
 */
package ru.syrolia.tickets.ui.receipts;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.Disposable;

import dravolix.activity.BaseActivity;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.download.Download;
import ru.syrolia.api.download.DownloadService;
import ru.syrolia.common.function.Consumer;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.common.recycler.RecyclerUtils;
import ru.syrolia.tickets.api.list.BaseOrder;
import ru.syrolia.tickets.api.receipts.ReceiptRequest;
import ru.syrolia.tickets.api.receipts.ReceiptsResponse;

/**
 * Экран с квитанциями к заказу
 */
public abstract class BaseReceiptActivity<O extends BaseOrder>
    extends BaseActivity {
  protected ApiInterface api;
  protected DownloadService downloadService;
  protected PreferencesManager preferencesManager;

  private RecyclerView recyclerView;
  private O order;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(R.layout.template_recycerview_fragment_toolbar, savedInstanceState);
    setTitle(R.string.receipts);
    // The launching intent must carry a Serializable order under the key "order", as
    // TrainReceiptsActivity.open stores it; the cast to O is not checked at runtime.
    order = (O) getIntent().getExtras().getSerializable("order");

    api = getInjector().api();
    downloadService = getInjector().downloadService();
    preferencesManager = getInjector().preferencesManager();

    progressBar = findViewById(R.id.progress);
    emptyText = findViewById(R.id.empty);
    RecyclerUtils.verticalWithDivider(this, recyclerView = findViewById(R.id.recyclerView));
    recyclerView.setBackgroundResource(R.color.background_0);

    // This runs last because loadData reads order and api, both of which are set above.
    loadData();
  }

  /**
   * Загрузить список квитанций
   */
  private void loadData() {
    ReceiptRequest request = new ReceiptRequest();
    request.saleOrderId = order.saleOrderId;

    // The progress bar is shown on subscribe and hidden after either success or error, since
    // doAfterTerminate runs in both cases.
    Disposable disposable =
        loader(api.receipts(request))
            .doOnSubscribe(this::showProgressBar)
            .doAfterTerminate(this::hideProgressBar)
            .subscribe(
                this::showData,
                this::showError
            );
    disposables.add(disposable);
  }

  /**
   * Загрузить в папку Загрузки указанную квитанцию
   */
  private void onDownloadReceiptClick(ReceiptsResponse.Receipt receipt) {
    Download download = factoryDownload(order, receipt);

    Disposable disposable =
        downloadService.download(this, download)
            .subscribe(
                this::successfulDownload,
                this::showDownloadError
            );
    disposables.add(disposable);
  }

  /**
   * Отобразить список квитанций
   */
  private void showData(ReceiptsResponse response) {
    Consumer<ReceiptsResponse.Receipt> downloadConsumer = this::onDownloadReceiptClick;
    BaseRecyclerAdapter adapter = new ReceiptsAdapter(this, downloadConsumer);
    // The first argument, 1, is the same value that ReceiptsAdapter passes to initType for its
    // receipt layout.
    adapter.data().addAll(1, response.receipts);
    recyclerView.setAdapter(adapter);
  }

  private void showDownloadError(Throwable error) {
    FirebaseCrashlytics.getInstance().recordException(error);
    toast(error.getMessage());
  }

  private void successfulDownload(Boolean success) {
    toast(R.string.download_to_download_folder);
  }

  /**
   * Builds the Download for one receipt. It is called on each download tap, after onCreate has set
   * the services.
   */
  public abstract Download factoryDownload(O order, ReceiptsResponse.Receipt receipt);
}
