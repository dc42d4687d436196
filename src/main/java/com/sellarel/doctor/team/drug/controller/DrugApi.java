/*
 * Wraps the remote medicine service in static calls and adds a web scrape as a fallback for
 * barcode look-ups. Each service call gets its MedicineApi from ApiClient.create and passes the
 * resulting observable through ApiClient.transformer(). fetchDrugWithWebInfo asks the service
 * first. When the answer's status is 0, it scrapes a look-up page for the barcode, turns the
 * fields it finds into a JSON string, and asks the service again with that payload. Nothing is
 * kept between calls; only the LOOKUP_URL system property can redirect the scrape.
 */
package com.sellarel.doctor.team.drug.controller;

import android.text.TextUtils;

import com.sellarel.doctor.api.MedicineApi;
import com.sellarel.doctor.bean.MedicineBean;
import com.sellarel.doctor.team.drug.model.BarcodeResult;
import com.sellarel.doctor.team.drug.model.DrugCategory;
import com.sellarel.doctor.team.drug.model.DrugItem;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.mcloud.net.HtmlFetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DrugApi {

    /** The setting that names the drug look-up site (the tests point it at the stand-in server). */
    public static final String LOOKUP_URL = "drug.lookup.url";

    /**
     * Each call below requests the interface again through here instead of holding it in a field.
     */
    private static MedicineApi getService() {
        return ApiClient.create(MedicineApi.class);
    }

    public static Observable<ArrayList<MedicineBean>> searchDrugPage(String accessToken, Integer serviceId, Integer size, Integer page) {
        // Non-positive size, page or serviceId is replaced by null, so for example page 0 is sent
        // as absent rather than as zero, while null stays null.
        if (size != null && size <= 0) {
            size = null;
        }
        if (page != null && page <= 0) {
            page = null;
        }
        if (serviceId != null && serviceId <= 0)
            serviceId = null;
        return getService().getServiceMedicines(accessToken, serviceId, size, page).compose(ApiClient.transformer());
    }

    /**
     * Uses the same normalisation as searchDrugPage, then adds keyWord and returns the raw
     * ApiResult from updateServiceMedicines.
     */
    public static Observable<ApiResult> searchDrugDetail(String accessToken, Integer serviceId, Integer size, Integer page, String keyWord) {
        if (size != null && size <= 0) {
            size = null;
        }
        if (page != null && page <= 0) {
            page = null;
        }
        if (serviceId != null && serviceId <= 0)
            serviceId = null;
        return getService().updateServiceMedicines(accessToken, serviceId, size, page, keyWord).compose(ApiClient.transformer());
    }

    /**
     * Unlike the paged searches, nothing is normalised here, so a null serviceId reaches the
     * service as null.
     */
    public static Observable<ApiResult> submitDrug(String accessToken, Integer serviceId, int clientId, String manufactureName, String medicineId, String remark) {
        return getService().submitMedicine(accessToken, serviceId, clientId, manufactureName, medicineId, remark).compose(ApiClient.transformer());
    }

    /**
     * This and the following look-ups pass their arguments through unchanged, so a zero or
     * negative int is sent as given.
     */
    public static Observable<List<MedicineBean>> listDrugs(String accessToken, int serviceId, int page, String keyWord) {
        return getService().searchMedicines(accessToken, serviceId, page, keyWord).compose(ApiClient.transformer());
    }

    public static Observable<List<DrugCategory>> loadCategories() {
        return getService().getInquiryList().compose(ApiClient.transformer());
    }

    public static Observable<List<DrugItem>> loadItems(String accessToken, int serviceId, int categoryId) {
        return getService().getMedicineCategories(accessToken, serviceId, categoryId).compose(ApiClient.transformer());
    }

    public static Observable<List<MedicineBean>> listDrugsByType(String accessToken, int serviceId, int typeId, String keyWord) {
        return getService().getMedicinesByCategory(accessToken, serviceId, typeId, keyWord).compose(ApiClient.transformer());
    }

    public static Observable<MedicineBean> fetchDrugByCode(String accessToken, String barcode, int serviceId, int clientId) {
        return getService().getMedicineRecord(accessToken, barcode, serviceId, clientId).compose(ApiClient.transformer());
    }

    /**
     * jsonPosts is null on the first barcode look-up and carries the scraped fields on the retry
     * made by fetchDrugWithWebInfo.
     */
    public static Observable<BarcodeResult> fetchDrugInfo(String accessToken, int serviceId, int clientId, String barcode, String jsonPosts) {
        return getService().getMedicineByBarcode(accessToken, serviceId, clientId, barcode, jsonPosts)
                .compose(ApiClient.transformer());
    }

    // 获取药品条形码信息，先调接口，拿不到，再查网络数据，然后再调接口
    public static Observable<BarcodeResult> fetchDrugWithWebInfo(final String accessToken, final int serviceId, final int clientId, final String barcode) {
        // observeOn(io) moves the flatMap onto the io scheduler because the scrape inside it
        // blocks on an HTTP fetch; the final observeOn returns both branches to the main thread.
        return fetchDrugInfo(accessToken, serviceId, clientId, barcode, null)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<BarcodeResult, Observable<BarcodeResult>>() {
                    @Override
                    public Observable<BarcodeResult> call(BarcodeResult result) {
                        // Only status 0 triggers the web fallback; any other status passes through
                        // untouched.
                        if (result.status == 0) {
                            String jsonPosts;
                            jsonPosts = scrapeDrugInfoJson(barcode);
                            // When the scrape gives nothing, the first result is still emitted but
                            // its medicines are cleared, so subscribers see no drugs.
                            if (!TextUtils.isEmpty(jsonPosts)) {
                                // The retry's result replaces the first one entirely and is not
                                // checked or scraped again, even if its status is also 0.
                                return fetchDrugInfo(accessToken, serviceId, clientId, barcode, jsonPosts);
                            } else {
                                result.medicines = null;
                            }
                        }
                        return Observable.just(result);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从网站获取药品信息
     * 
     * @param barcode
     *            药品编码
     */
    public static Map<String, String> scrapeDrugInfo(String barcode) {
        // Returns name always, specification only when the info block has a third dd, and
        // trademark and company only when their elements exist. Any exception, such as a network
        // failure, no p-info block, or fewer than two dd elements, gives null instead.
        Map<String, String> info = null;
        Document doc = null;
        Element tag = null;
        try {
            info = new HashMap<>();
            // The address comes from the LOOKUP_URL system property with a built-in fallback, and
            // the barcode is sent as the keyword parameter of a GET.
            doc = HtmlFetcher.getInstance()
                    .connect(System.getProperty(LOOKUP_URL, "http://search.anccnet.com/searchResult2.aspx"))
                    .data("keyword", barcode)
                    .get();
            // 名称、规格
            tag = doc.getElementsByClass("p-info").get(0);
            Elements dds = tag.getElementsByTag("dd");
            // dd index 1 holds the name and index 2 the specification; index 0 is skipped.
            info.put("name", dds.get(1).text());
            if (dds.size() >= 3) {
                info.put("specification", dds.get(2).text());
            }
            // 商标
            Elements suppliers = doc.getElementsByClass("p-supplier");
            // These checks make trademark optional: a page without a p-supplier block still
            // returns the name and the other fields.
            if (suppliers != null && suppliers.size() >= 1) {
                Elements tds = suppliers.get(0).getElementsByTag("dd");
                if (tds != null && tds.size() >= 1) {
                    tag = tds.get(0);
                    if (tag != null) {
                        info.put("trademark", tag.text());
                    }
                }
            }
            // 生产厂家
            tag = doc.getElementById("repList_ctl00_firmLink");
            // company is added only when an element with that exact id exists.
            if (tag != null) {
                info.put("company", tag.text());
            }
        } catch (Exception e) {
            // Discards whatever was already collected, so a failure after the name was read still
            // returns null rather than a partial map.
            info = null;
        }
        return info;
    }

    /**
     * Copies each scraped pair into a JSON object, so a map with name and company becomes a
     * two-key object string. It returns null when the scrape failed, found nothing, or building
     * the JSON threw, and fetchDrugWithWebInfo treats that null as empty.
     */
    public static String scrapeDrugInfoJson(String barcode) {
        String jsonPosts = null;
        Map<String, String> info;
        info = scrapeDrugInfo(barcode);
        if (info != null && !info.isEmpty()) {
            try {
                JSONObject posts = new JSONObject();
                for (String key : info.keySet()) {
                    posts.put(key, info.get(key));
                }
                if (posts.length() > 0) {
                    jsonPosts = posts.toString();
                }
            } catch (Exception e) {
            }
        }
        return jsonPosts;
    }

}
