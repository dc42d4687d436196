package stubserver;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in server's endpoints of the content and settings part: food, drugs, dialysis and
 * prescription recipes, check lists, education search and the settings screens.
 */
final class ContentEndpoints {


    private ContentEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The food categories, or with "categoryid" a page (limit, offset) of that category's foods.
        server.on("/doctor/foodList", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            if (form.get("categoryid") == null) {
                return Store.ok(store.foodCategories);
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> food : store.foods) {
                if (form.get("categoryid").equals(String.valueOf(food.get("categoryid")))) {
                    found.add(food);
                }
            }
            return Store.ok(Store.page(found, form, found.size()));
        });

        // Foods whose name holds the keyword.
        server.on("/doctor/foodSearch", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> food : store.foods) {
                if (String.valueOf(food.get("name")).contains(form.getOrDefault("keyword", ""))) {
                    found.add(food);
                }
            }
            return Store.ok(found);
        });
    
        // Changes the password of the doctor the access token was issued for when the old one
        // ("password") is right.
        server.on("/doctor/passwdChange", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            if (!form.getOrDefault("password", "").equals(store.passwords.get(phone))) {
                return Store.error(10013, "原密码错误");
            }
            store.passwords.put(phone, form.get("password_new"));
            return Store.ok(null);
        });

        // The doctor's authentication request: certificate pictures, licence number, ID number.
        server.on("/doctor/applyPost", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("attachment", form.get("attachment"));
            request.put("certnumber", form.get("certnumber"));
            request.put("idcode", form.get("idcode"));
            store.authentications.put(phone, request);
            return Store.ok(null);
        });

        // Sends a mail: kept in the store as sent.
        server.on("/doctor/sendmail", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> mail = new LinkedHashMap<>(form);
            mail.remove("access_token");
            mail.put("phone", phone);
            store.sentMails.add(mail);
            return Store.ok(null);
        });

        // What to share: for "invite_doctor" an invitation page of the logged-in doctor, told by
        // his hospital, department and title.
        server.on("/doctor/shareInfo", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> doctor = store.doctors.getOrDefault(phone, new LinkedHashMap<>());
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("title", doctor.get("name") + "邀请您加入");
            List<String> about = new ArrayList<>();
            for (String key : new String[]{"hospital", "department", "title"}) {
                if (doctor.get(key) != null) {
                    about.add(String.valueOf(doctor.get(key)));
                }
            }
            share.put("content", String.join(" ", about));
            share.put("url", server.url() + "share/" + form.get("type") + "?doctorid=" + doctor.get("doctorid"));
            return Store.ok(share);
        });
    
        // Drugs of the catalogue whose name holds "key".
        server.on("/doctor/medicineSearch", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> medicine : store.medicines) {
                if (String.valueOf(medicine.get("medicinename")).contains(form.getOrDefault("key", ""))) {
                    found.add(medicine);
                }
            }
            return Store.ok(found);
        });

        // The drugs a patient ("syncid") uses; with "updata" (a JSON list, "_action" add) adds to them.
        server.on("/doctor/serviceMedicine", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> used = store.patientMedicines.computeIfAbsent(form.getOrDefault("syncid", ""), k -> new CopyOnWriteArrayList<>());
            if (form.get("updata") == null) {
                return Store.ok(used);
            }
            for (Map<String, Object> medicine : Store.jsonList(form.get("updata"))) {
                if ("add".equals(medicine.remove("_action"))) {
                    used.add(medicine);
                }
            }
            return Store.ok(null);
        });

        // A barcode: the catalogue's drugs with it (status 1); else what the app found on the look-up
        // site ("updata": name, specification, company) joins the catalogue; else status 0.
        server.on("/doctor/medicineBarcode", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            String barcode = form.get("barcode");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> medicine : store.medicines) {
                if (String.valueOf(medicine.get("barcode")).equals(barcode)) {
                    found.add(medicine);
                }
            }
            if (found.isEmpty() && form.get("updata") != null) {
                Map<String, Object> posted = Store.jsonMap(form.get("updata"));
                Map<String, Object> medicine = new LinkedHashMap<>();
                medicine.put("id", store.nextId.incrementAndGet());
                medicine.put("medicinename", posted.get("name"));
                medicine.put("specification", posted.get("specification"));
                medicine.put("company", posted.get("company"));
                medicine.put("barcode", barcode);
                store.medicines.add(medicine);
                found.add(medicine);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("status", found.isEmpty() ? 0 : 1);
            result.put("medicines", found);
            return Store.ok(result);
        });

        // A drug the scan did not know, reported with its maker ("company"), code ("id") and a remark: kept.
        server.on("/doctor/medicineSubmit", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> report = new LinkedHashMap<>(form);
            report.remove("access_token");
            report.put("phone", phone);
            store.drugReports.add(report);
            return Store.ok(report);
        });

        // The drug look-up site's result page for a barcode ("keyword"), in the site's markup.
        server.on("/drugLookup", form -> {
            Map<String, Object> product = store.lookupSite.get(form.getOrDefault("keyword", ""));
            if (product == null) {
                return "<html><body><p>没有找到</p></body></html>";
            }
            return "<html><body><div class=\"p-info\"><dl><dd>" + form.get("keyword") + "</dd><dd>" + product.get("name")
                    + "</dd><dd>" + product.get("specification") + "</dd></dl></div><div class=\"p-supplier\"><dl><dd>"
                    + product.get("trademark") + "</dd></dl></div><a id=\"repList_ctl00_firmLink\">" + product.get("company")
                    + "</a></body></html>";
        });
    
        // The factors of a check module.
        server.on("/doctor/checkFactors", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            return Store.ok(store.checkModules.getOrDefault(form.getOrDefault("moduleid", ""), new ArrayList<>()));
        });

        // The check modules (id and title), by id.
        server.on("/doctor/checkModules", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> modules = new ArrayList<>();
            for (String id : new TreeSet<>(store.checkTitles.keySet())) {
                Map<String, Object> module = new LinkedHashMap<>();
                module.put("moduleid", id);
                module.put("title", store.checkTitles.get(id));
                modules.add(module);
            }
            return Store.ok(modules);
        });

        // A patient's measurement sheets ("data", a JSON list) of a type.
        server.on("/doctor/measureUpload", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            for (Map<String, Object> sheet : Store.jsonList(form.get("data"))) {
                sheet.put("type", form.get("type"));
                sheet.put("patientid", form.get("patientid"));
                sheet.put("serviceid", form.get("serviceid"));
                store.measures.add(sheet);
            }
            return Store.ok(null);
        });
    
        // A patient's hemodialysis recipe: by "recipeid", else the newest of the patient and service;
        // as posted, and under the names the history detail reads: the patient's name, age, weight
        // and the service's diagnosis from the patient's record, the dialysis time, frequency and
        // anticoagulant from the recipe.
        server.on("/doctor/hdRecipe", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            Map<String, Object> found = null;
            for (Map<String, Object> recipe : hdRecipesOf(store, form)) {
                if (form.get("recipeid") == null || form.get("recipeid").equals(String.valueOf(recipe.get("recipeid")))) {
                    found = recipe;
                }
            }
            if (found != null) {
                found = new LinkedHashMap<>(found);
                Map<String, Object> patient = store.patients.getOrDefault(Integer.valueOf(form.get("syncid")), new LinkedHashMap<>());
                found.put("name", patient.get("nickname"));
                if (patient.get("birthday") != null) {
                    found.put("age", Period.between(LocalDate.parse(String.valueOf(patient.get("birthday"))), LocalDate.now()).getYears());
                }
                found.put("weight", patient.get("weight"));
                found.put("diagnosis", store.members.getOrDefault(form.get("serviceid") + "/" + form.get("syncid"), new LinkedHashMap<>()).get("service_summary"));
                found.put("dialysis_time", found.get("time_normal"));
                found.put("frequency", found.get("frequency_normal"));
                boolean anticoagulant = found.get("anti_freezing_type") != null && !"".equals(found.get("anti_freezing_type"));
                found.put("anticoagulant", anticoagulant ? "Y" : "N");
                found.put("anticoagulant_drug", found.get("anti_freezing_type"));
                found.put("anticoagulant_dose", found.get("anti_freezing_detail"));
                found.put("anticoagulant_amount", found.get("anti_freezing_value"));
            }
            return Store.ok(found);
        });

        // The recipes sent for a patient and service, newest first.
        server.on("/doctor/hdRecipeHistory", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> history = new ArrayList<>();
            for (Map<String, Object> recipe : hdRecipesOf(store, form)) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("recipeid", recipe.get("recipeid"));
                entry.put("createtime", recipe.get("createtime"));
                entry.put("doctor", recipe.get("doctor"));
                history.add(0, entry);
            }
            return Store.ok(history);
        });

        // Sends a new recipe ("prescribe_detail", its fields as JSON) for a patient and service.
        server.on("/doctor/hdRecipePost", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> recipe = Store.jsonMap(form.get("prescribe_detail"));
            recipe.put("recipeid", store.nextId.incrementAndGet());
            recipe.put("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            recipe.put("doctor", store.doctors.getOrDefault(phone, new LinkedHashMap<>()).get("name"));
            recipe.put("syncid", form.get("syncid"));
            recipe.put("serviceid", form.get("serviceid"));
            store.hdRecipes.add(recipe);
            return Store.ok(null);
        });

        // A patient's peritoneal dialysis recipe (empty when none was sent).
        server.on("/doctor/pdRecipe", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            return Store.ok(store.pdRecipes.getOrDefault(form.get("patient_id") + "/" + form.get("register_id"), new LinkedHashMap<>()));
        });

        // Sends a patient's peritoneal dialysis recipe ("recipe_data": is_retention and values).
        server.on("/doctor/pdRecipePost", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            store.pdRecipes.put(form.get("patient_id") + "/" + form.get("register_id"), Store.jsonMap(form.get("recipe_data")));
            return Store.ok(null);
        });

        // A page (limit, offset) of a service's education articles whose title holds "keyword".
        server.on("/doctor/educationSearch", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> article : store.articles) {
                if (String.valueOf(article.get("serviceid")).equals(form.get("serviceid"))
                        && String.valueOf(article.get("title")).contains(form.getOrDefault("keyword", ""))
                        && (form.get("tag") == null || form.get("tag").equals(article.get("tag")))) {
                    found.add(article);
                }
            }
            return Store.ok(Store.page(found, form, found.size()));
        });

        // One notice of a service's bulletin board.
        server.on("/doctor/serviceNoticeDetail", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            for (Map<String, Object> notice : store.notices) {
                if (String.valueOf(notice.get("noticeid")).equals(form.get("noticeid"))
                        && String.valueOf(notice.get("serviceid")).equals(form.get("serviceid"))) {
                    Map<String, Object> detail = new LinkedHashMap<>();
                    detail.put("notice", notice);
                    return Store.ok(detail);
                }
            }
            return Store.error(10404, "公告不存在");
        });
    }

    private static List<Map<String, Object>> hdRecipesOf(Store store, Map<String, String> form) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> recipe : store.hdRecipes) {
            if (String.valueOf(recipe.get("syncid")).equals(form.get("syncid")) && String.valueOf(recipe.get("serviceid")).equals(form.get("serviceid"))) {
                found.add(recipe);
            }
        }
        return found;
    }
}
