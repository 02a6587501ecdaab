// Replacement for the app's backend (which does not exist here): the /api/v1/ routes the app calls.
// Each answer is a JSON object with the field names the app's Output classes read, computed from
// the request and the State; a secure route without a valid session answers ok "0".
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import stubserver.State.Form;
import stubserver.State.Node;
import stubserver.State.Post;
import stubserver.State.User;
import stubserver.StubServer.Request;
import stubserver.StubServer.Upload;

final class Api {

    private static final Locale TR = new Locale("tr", "TR");
    /** Rows of register/update/structure/: type, header, choose tree (posts). */
    private static final String[][] PROFILE_ROWS = {
            {"photo", "PROFİL FOTOĞRAFI", ""}, {"text", "ADINIZ SOYADINIZ", ""}, {"phone", "CEP TELEFONU NUMARANIZ", ""},
            {"choose", "FİRMANIZ", "companies"}, {"choose", "UZMANLIK ALANINIZ", "expertises"}, {"choose", "BÖLGENİZ", "locations"},
            {"basic", "YETKİ BELGESİ NO", ""}, {"email", "E-POSTA ADRESİNİZ", ""}, {"pass", "YENİ ŞİFRENİZ", ""},
            {"confirm", "", ""}, {"send", "", ""}};

    private final State s;
    private final String imageBase;
    private final Gson gson = new Gson();
    private final Random random = new Random();

    Api(State state, String imageBase) {
        this.s = state;
        this.imageBase = imageBase;
    }

    /** The answer for one call, or null for a path the app does not call. */
    Map<String, Object> answer(Request r) {
        User u = s.session(r.get("key"), r.get("token"));
        boolean credentials = !r.get("key").isEmpty() || !r.get("token").isEmpty();
        switch (r.path) {
            case "get-latest-version/":
                return out("1", "build", r.get("platform").equals("android") ? s.latestBuild : "");
            // Login is a POST: the password comes in the form body, not in the address.
            case "login": return r.method.equals("POST") ? login(r) : null;
            case "login-fb/": return socialLogin(r);
            case "register/": return register(r);
            case "dt/":
                if (u == null) return out("0");
                u.pushToken = r.get("dt");
                return out("1");
            case "verify/phone/send/":
                if (u == null) return out("0");
                if (u.verifyCode.isEmpty()) u.verifyCode = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                return out("1");
            case "verify/phone/verify/":
                if (u == null || u.verifyCode.isEmpty() || !u.verifyCode.equals(r.get("code"))) return out("0");
                u.phoneVerified = true;
                u.verifyCode = "";
                return out("1");
            case "verify/phone/update/": return updatePhone(u, r.get("gsm"));
            case "discover/": return discover(u, credentials, r);
            case "likes/add/": return toggle(u, r.get("id"), s.likes);
            case "favorites/add/": return toggle(u, r.get("id"), s.favourites);
            case "del/": {
                Post p = s.post(r.get("id"));
                if (u == null || p == null || !p.ownerId.equals(u.id)) return out("0");
                s.removePost(p);
                return out("1");
            }
            case "detail/": return detail(u, s.post(r.get("id")));
            case "favorites/": return favourites(u);
            case "choose/": return choose(r);
            case "new/check/": {
                Map<String, Object> o = out(u == null ? "0" : "1", "active", u != null && u.paid ? "1" : "0");
                o.put("free", s.freePosts(u));
                return o;
            }
            case "new/structure/": return structure(u, r);
            case "new/send/": return send(u, r);
            case "myads/":
            case "myads/old/": return myAds(u, r.path.equals("myads/old/"));
            case "myads/old/renew/": {
                Post p = s.post(r.get("id"));
                if (u == null || p == null || !p.ownerId.equals(u.id) || p.active || p.type.equals("2")) return out("0");
                p.active = true;
                p.created = System.currentTimeMillis();
                return out("1");
            }
            case "matcheds": return matches(u, r.get("forads").equals("1"));
            case "menu/":
                return out(u == null ? "0" : "1", "profile_pic", u == null ? "" : url(u.pic), "profile_name", u == null ? "" : u.name,
                        "profile_company", company(u), "profile_expertise", u == null ? "" : s.label("expertises", u.expertiseId));
            case "logout/":
                if (u == null) return out("0");
                u.token = "";
                return out("1");
            case "settings/": return out(u == null ? "0" : "1", "values", u == null ? new ArrayList<String>() : new ArrayList<>(u.settings));
            case "settings/set/": {
                List<String> values = Arrays.asList(r.get("values").split(","));
                if (u == null || !new HashSet<>(Arrays.asList("0", "1")).containsAll(values)) return out("0");
                u.settings = new ArrayList<>(values);
                return out("1");
            }
            case "register/update/structure/": return profileLayout(u);
            case "register/update/": return updateProfile(u, r);
            case "news/": {
                Map<String, Object> o = out("1");
                for (State.News n : s.news) add(o, "data_ids", n.id, "data_titles", n.title, "data_times", n.time, "data_images", url(n.image));
                return o;
            }
            case "bank/calculate/": return credit(r.get("vals"));
            case "spam/": return message(u, "spam", r, "id", "stype", "comments");
            case "feedback/": return message(u, "feedback", r, "title", "message");
            case "support/": return message(u, "support", r, "title", "message");
            default: return null;
        }
    }

    // ---- sessions and users ----

    private Map<String, Object> session(User u) {
        if (u == null) return out("0", "key", "", "token", "");
        if (!u.lock.isEmpty()) return out(u.lock, "key", "", "token", "");
        u.key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        u.token = UUID.randomUUID().toString().replace("-", "");
        return out("1", "key", u.key, "token", u.token);
    }

    private Map<String, Object> login(Request r) {
        User u = s.user(r.get("username"));
        if (u == null || u.password.isEmpty() || !u.password.equals(r.get("password"))) return session(null);
        u.uuid = r.get("uuid");
        return session(u);
    }

    /** login-fb/ with fid (Facebook) or lid (LinkedIn): "1" for a user registered with that id. */
    private Map<String, Object> socialLogin(Request r) {
        String fid = r.get("fid"), lid = r.get("lid");
        for (User u : s.users) {
            if (!fid.isEmpty() && fid.equals(u.fid) || !lid.isEmpty() && lid.equals(u.lid)) {
                u.uuid = r.get("uuid");
                return session(u);
            }
        }
        return session(null);
    }

    /** datas = [membership, name or firm, phone, e-mail, password, password again]. */
    private Map<String, Object> register(Request r) {
        List<String> d = strings(r.get("datas"));
        if (d == null || d.size() < 6) return session(null);
        String phone = d.get(2), email = d.get(3).trim();
        boolean taken = s.user(phone) != null;
        for (User u : s.users) taken |= u.email.equalsIgnoreCase(email);
        if (taken || !d.get(0).matches("[01]") || d.get(1).trim().isEmpty() || !phone.matches("\\d{10}") || email.isEmpty()
                || d.get(4).isEmpty() || !d.get(4).equals(d.get(5))) return session(null);
        User u = s.addUser(d.get(0), d.get(1).trim(), phone, email, d.get(4));
        u.fid = r.get("fid");
        u.lid = r.get("lid");
        return session(u);
    }

    /** A new number must be 10 digits and free; it then needs verifying again. */
    private Map<String, Object> updatePhone(User u, String gsm) {
        if (u == null || !phoneFree(u, gsm)) return out("0");
        if (!gsm.equals(u.phone)) {
            u.phone = gsm;
            u.phoneVerified = false;
            u.verifyCode = "";
        }
        return out("1");
    }

    /** 10 digits, and no other user's number. */
    private boolean phoneFree(User u, String gsm) {
        User holder = s.user(gsm);
        return gsm.matches("\\d{10}") && (holder == null || holder == u);
    }

    private Map<String, Object> profileLayout(User u) {
        Map<String, Object> o = out(u == null ? "0" : "1");
        o.put("types", new ArrayList<String>());
        o.put("headers", new ArrayList<String>());
        o.put("values", new ArrayList<String>());
        o.put("values_", new ArrayList<String>());
        o.put("posts", new ArrayList<String>());
        if (u == null) return o;
        String[] values = {url(u.pic), u.name, u.phone, u.companyId, u.expertiseId, u.locationId, u.licenseNo, u.email, "", "", ""};
        String[] labels = {"", "", "", company(u), s.label("expertises", u.expertiseId), s.label("locations", u.locationId), "", "", "", "", ""};
        for (int i = 0; i < PROFILE_ROWS.length; i++) {
            String header = i == 1 && u.type.equals("1") ? "FİRMA ADINIZ" : PROFILE_ROWS[i][1];
            add(o, "types", PROFILE_ROWS[i][0], "headers", header, "posts", PROFILE_ROWS[i][2], "values", values[i], "values_", labels[i]);
        }
        return o;
    }

    /** datas = the layout's values without the confirm and send rows; profile_pic is a new picture. */
    private Map<String, Object> updateProfile(User u, Request r) {
        List<String> d = strings(r.get("datas"));
        if (u == null || d == null || d.size() != PROFILE_ROWS.length - 2) return out("0");
        String name = d.get(1).trim(), phone = d.get(2), companyId = d.get(3), expertise = d.get(4), location = d.get(5), email = d.get(7).trim();
        String custom = r.get("customCompany").trim();
        boolean companyOk = companyId.isEmpty()
                || (companyId.equals("0") ? !custom.isEmpty() : s.node("companies", companyId) != null);
        if (name.isEmpty() || email.isEmpty() || !companyOk || !d.get(6).matches("\\d{0,7}") || !phoneFree(u, phone)
                || !expertise.isEmpty() && s.node("expertises", expertise) == null
                || !location.isEmpty() && s.node("locations", location) == null) return out("0");
        List<Upload> pic = r.files("profile_pic");
        if (!pic.isEmpty()) u.pic = store("user" + u.id, pic.get(0));
        else if (d.get(0).startsWith(imageBase)) u.pic = d.get(0).substring(imageBase.length());
        u.name = name;
        u.companyId = companyId;
        u.customCompany = companyId.equals("0") ? custom : "";
        u.expertiseId = expertise;
        u.locationId = location;
        u.licenseNo = d.get(6);
        u.email = email;
        updatePhone(u, phone);
        if (!d.get(8).isEmpty()) u.password = d.get(8);
        return out("1");
    }

    private String company(User u) {
        if (u == null) return "";
        return u.companyId.equals("0") ? u.customCompany : s.label("companies", u.companyId);
    }

    // ---- posts ----

    /** discover/: the visible posts, narrowed by the 8 filter flags and the network string. */
    private Map<String, Object> discover(User u, boolean credentials, Request r) {
        boolean invalid = credentials && u == null;
        String locid = u != null && !u.locationId.isEmpty() ? u.locationId : "0";
        Map<String, Object> o = out(invalid ? "0" : "1", "gsm_verified", u == null || u.phoneVerified ? "1" : "0",
                "locid", locid, "loctitle", locid.equals("0") ? "Tümü" : s.label("locations", locid),
                "expid", u == null ? "" : u.expertiseId, "promotion_message", s.promotionMessage,
                "promotion_action", s.promotionAction);
        List<Map<String, Object>> beans = new ArrayList<>();
        o.put("posts", beans);
        if (invalid) return o;
        // filter: [0] only my posts, [1..3] ads, requests, sold, [4..7] categories 1..4 ("-1" = ticked).
        // A group with nothing ticked does not narrow the list; a post without an ad type has no category to exclude.
        String[] filter = r.get("filter").split(",");
        boolean mine = ticked(filter, 0);
        Set<String> types = tickedIds(filter, 1, "0", "1", "2"), categories = tickedIds(filter, 4, "1", "2", "3", "4");
        // network: location id ("0" or "-1" = all), then "-1" for all companies or the company ids.
        List<String> network = new ArrayList<>(Arrays.asList(r.get("network").split(",")));
        String location = network.remove(0);
        boolean allCompanies = network.contains("-1") || !r.has("network");
        for (Post p : s.newestFirst()) {
            Post base = base(p);
            User owner = s.userById(p.ownerId);
            if (base == null || !visible(p) || mine && owner != u || !types.isEmpty() && !types.contains(p.type)
                    || !categories.isEmpty() && !s.category(base.adType).isEmpty() && !categories.contains(s.category(base.adType))
                    || !location.isEmpty() && !location.equals("0") && !location.equals("-1")
                    && !s.within("locations", cell(base, "choose_ext"), location)
                    || !allCompanies && (owner.companyId.equals("0") || !network.contains(owner.companyId))) continue;
            boolean sold = p.type.equals("2");
            Map<String, Object> b = out(null, "id", p.id, "post_id", base.id, "post_type", p.type, "is_me", owner == u ? "1" : "0",
                    "title", title(base), "price", price(base), "subtitle", subtitle(base), "location", location(base),
                    "images", sold ? firstImage(base) : images(base), "favorited", s.isFavourite(u, p) ? "1" : "0",
                    "liked", s.isLiked(u, p) ? "1" : "0", "sold", sold ? money(p.price, p.currency) + " bedelle satıldı" : "");
            List<String> info = userInfo(owner);
            String[] keys = {"user_name", "user_company", "user_expertise", "user_image", "user_phone", "user_email"};
            for (int i = 0; i < keys.length; i++) b.put(keys[i], info.get(i));
            // The list hands this number to WhatsApp as it is, so it carries the country code
            // (detail/ sends the bare number, which the detail screen prefixes with +90).
            b.put("user_phone", "+90" + owner.phone);
            beans.add(b);
        }
        return o;
    }

    /** Active, and for an ad not yet sold (a sold ad shows as its sold record). */
    private boolean visible(Post p) {
        Post base = base(p);
        return base != null && p.active && base.active && !(p.type.equals("0") && s.soldRecord(p.id) != null);
    }

    /** The ad or request a post shows: the post itself, or the sold ad of a sold record. */
    private Post base(Post p) {
        return p != null && p.type.equals("2") ? s.post(p.adId) : p;
    }

    private List<String> userInfo(User owner) {
        return Arrays.asList(owner.name, company(owner), s.label("expertises", owner.expertiseId), url(owner.pic), owner.phone, owner.email);
    }

    private Map<String, Object> toggle(User u, String id, Set<String> set) {
        if (u == null || s.post(id) == null) return out("0");
        String pair = u.id + ":" + id;
        if (!set.remove(pair)) set.add(pair);
        return out("1");
    }

    private Map<String, Object> detail(User u, Post p) {
        Post base = base(p);
        Map<String, Object> o = out(base == null ? "0" : "1", "post_type", base == null ? "" : p.type,
                "is_me", u != null && base != null && p.ownerId.equals(u.id) ? "1" : "0",
                "isfaved", base != null && s.isFavourite(u, p) ? "1" : "0", "isliked", base != null && s.isLiked(u, p) ? "1" : "0",
                "images", base == null ? "" : images(base), "description", base == null ? "" : cell(base, "description"));
        List<String> headers = new ArrayList<>();
        List<List<String>> titles = new ArrayList<>(), values = new ArrayList<>();
        o.put("headers", headers);
        o.put("titles", titles);
        o.put("values", values);
        o.put("userinfo", base == null ? new ArrayList<String>() : userInfo(s.userById(p.ownerId)));
        for (String key : Arrays.asList("post_id", "post_images", "post_price", "post_title", "post_location"))
            o.put(key, "");
        if (base == null) return o;
        o.put("post_id", base.id);
        o.put("post_images", firstImage(base));
        o.put("post_price", price(base));
        o.put("post_title", title(base));
        o.put("post_location", location(base));
        // Section 0 has no header; the app drops its first cell (the title).
        headers.add("");
        if (p.type.equals("2")) {
            titles.add(new ArrayList<>(Arrays.asList("İlan", "Satış Fiyatı", "İlan Fiyatı", "Konum", "Satış Tarihi")));
            values.add(new ArrayList<>(Arrays.asList(title(base), money(p.price, p.currency), price(base), location(base), date(p))));
        } else {
            titles.add(new ArrayList<>(Arrays.asList("İlan", "Fiyat", "Konum", "İlan No", "İlan Tarihi")));
            values.add(new ArrayList<>(Arrays.asList(title(base), price(base), location(base), base.id, date(base))));
        }
        Form f = s.form(base.type, base.adType);
        for (int row = 0; row < f.types.size(); row++) {
            List<String> types = f.types.get(row);
            if (types.contains("price") || types.contains("choose_ext") || types.contains("photos") || types.contains("description"))
                continue;
            List<String> t = new ArrayList<>(), v = new ArrayList<>();
            if (types.contains("choose")) {
                String header = f.headers.get(row);
                t.add(header.charAt(0) + header.substring(1).toLowerCase(TR));
                v.add(show(base, f, row, 0));
            } else {
                for (int c = 0; c < types.size(); c++) {
                    t.add(f.titles.get(row).get(c));
                    v.add(show(base, f, row, c));
                }
            }
            headers.add(f.headers.get(row));
            titles.add(t);
            values.add(v);
        }
        return o;
    }

    private Map<String, Object> favourites(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> o = out(u == null ? "0" : "1", "posts", list);
        if (u == null) return o;
        List<String> pairs = new ArrayList<>(s.favourites);
        Collections.reverse(pairs);
        for (String pair : pairs) {
            Post p = pair.startsWith(u.id + ":") ? s.post(pair.substring(u.id.length() + 1)) : null;
            if (p == null || !visible(p)) continue;
            Post base = base(p);
            list.add(out(null, "id", p.id, "title", title(base), "location", location(base), "price", price(base),
                    "subtitle", subtitle(base), "image", firstImage(base)));
        }
        return o;
    }

    private Map<String, Object> choose(Request r) {
        String tree = r.get("p"), pid = r.get("pid").isEmpty() ? "0" : r.get("pid");
        List<Node> nodes = s.children(tree, r.get("mycom").equals("1") ? "0" : pid);
        // The company list ends with "Diğer" (id "0"), for which the app asks a name.
        if (tree.equals("companies") && pid.equals("0") && !r.get("mycom").equals("1")) nodes.add(new Node("0", "0", "Diğer", ""));
        Map<String, Object> o = out("1", "data_ids", new ArrayList<String>(), "data_titles", new ArrayList<String>(),
                "data_images", new ArrayList<String>());
        for (Node n : nodes) add(o, "data_ids", n.id, "data_titles", n.title, "data_images", n.image.isEmpty() ? "" : url(n.image));
        return o;
    }

    /** new/structure/: the form for type and adtype; with editid the post's values too. */
    private Map<String, Object> structure(User u, Request r) {
        String type = r.get("type").equals("1") ? "1" : "0", editId = r.get("editid");
        Post edit = editId.isEmpty() || editId.equals("0") ? null : s.post(editId);
        if (edit != null && (u == null || !edit.ownerId.equals(u.id) || !edit.type.equals(type))) edit = null;
        Form f = s.form(type, edit != null ? edit.adType : r.get("adtype"));
        boolean refused = u == null || !editId.isEmpty() && !editId.equals("0") && edit == null;
        Map<String, Object> o = out(refused ? "0" : "1", "headers", f.headers, "types", f.types, "titles", f.titles,
                "pickerdata", f.pickers, "images", "");
        List<List<String>> values = new ArrayList<>(), labels = new ArrayList<>();
        o.put("values", values);
        o.put("values_", labels);
        if (edit == null) return o;
        for (int row = 0; row < f.types.size(); row++) {
            List<String> v = new ArrayList<>(), l = new ArrayList<>();
            for (int c = 0; c < f.types.get(row).size(); c++) {
                String t = f.types.get(row).get(c), value = value(edit, row, c);
                v.add(t.equals("photos") ? "" : value);
                l.add(t.equals("choose_ext") ? s.label("locations", value) : value(edit.labels, row, c));
            }
            values.add(v);
            labels.add(l);
        }
        // The app cuts the last character before splitting, so the list ends with ";".
        o.put("images", !edit.type.equals("0") ? "" : edit.images.isEmpty() ? ";" : images(edit));
        return o;
    }

    /** new/send/: post_type "2" records a sale (form-urlencoded); "0"/"1" create or edit (multipart). */
    private Map<String, Object> send(User u, Request r) {
        String type = r.get("post_type");
        if (u == null) return out("0");
        if (type.equals("2")) {
            Post ad = s.post(r.get("ad_id"));
            String price = r.get("price").replaceAll("[^0-9]", ""), currency = r.get("currency");
            if (ad == null || !ad.type.equals("0") || !ad.ownerId.equals(u.id) || price.isEmpty() || !currency.matches("[0-3]"))
                return out("0");
            Post sold = s.soldRecord(ad.id);
            if (sold == null) {
                sold = s.addPost(u, "2");
                sold.adId = ad.id;
            }
            sold.price = price;
            sold.currency = currency;
            return out("1");
        }
        if (!type.equals("0") && !type.equals("1")) return out("0");
        String editId = r.get("editid");
        boolean editing = !editId.isEmpty() && !editId.equals("0");
        Post p = editing ? s.post(editId) : null;
        String adType = editing ? (p == null ? "" : p.adType) : r.get("ad_type");
        if (editing && (p == null || !p.ownerId.equals(u.id) || !p.type.equals(type))) return out("0");
        // A new post needs a leaf ad type (or none, from an import) and a paid user with quota left.
        if (!editing && (!adType.isEmpty() && s.path("adtypes", adType).size() != 3 || s.freePosts(u) == 0)) return out("0");
        Form f = s.form(type, adType);
        List<List<String>> datas = grid(r.get("datas"), f);
        if (datas == null) return out("0");
        List<List<String>> labels = type.equals("1") ? grid(r.get("datas_"), f) : null;
        String price = datas.get(0).get(0).replaceAll("[^0-9]", "");
        int locationRow = f.find("choose_ext");
        String location = datas.get(locationRow).get(f.types.get(locationRow).indexOf("choose_ext"));
        if (price.isEmpty() || !location.equals("0") && s.node("locations", location) == null) return out("0");
        datas.get(0).set(0, price);
        if (!editing) {
            p = s.addPost(u, type);
            p.adType = adType;
        }
        p.datas = datas;
        p.labels = labels != null ? labels : grid(null, f);
        List<Upload> photos = r.files("file[]");
        if (!photos.isEmpty()) {
            p.images = new ArrayList<>();
            for (Upload photo : photos) p.images.add(store("post" + p.id, photo));
        }
        return out("1");
    }

    private Map<String, Object> myAds(User u, boolean old) {
        Map<String, Object> o = out(u == null ? "0" : "1");
        for (String key : Arrays.asList("ids", "titles", "locations", "prices", "images")) o.put(key, new ArrayList<String>());
        if (u == null) return o;
        for (Post p : s.newestFirst()) {
            boolean mine = p.ownerId.equals(u.id) && !p.type.equals("2");
            if (mine && (old ? !p.active : p.type.equals("0") && visible(p)))
                add(o, "ids", p.id, "titles", title(p), "locations", location(p), "prices", price(p), "images", firstImage(p));
        }
        return o;
    }

    /**
     * matcheds: one section per post of the user (its ads for forads "1", its requests for "0"),
     * the post first (data_ismes "1") and then the other users' posts it matches.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> matches(User u, boolean forAds) {
        String[] keys = {"data_ids", "data_images", "data_prices", "data_titles", "data_subtitles", "data_locations", "data_ismes", "data_types"};
        Map<String, Object> o = out(u == null ? "0" : "1");
        for (String key : keys) o.put(key, new ArrayList<List<String>>());
        if (u == null) return o;
        for (Post mine : s.postsOf(u, forAds ? "0" : "1")) {
            if (!visible(mine)) continue;
            List<Post> rows = new ArrayList<>();
            for (Post other : s.newestFirst()) {
                if (other.ownerId.equals(u.id) || other.type.equals(mine.type) || other.type.equals("2") || !visible(other)) continue;
                if (forAds ? matches(mine, other) : matches(other, mine)) rows.add(other);
            }
            if (rows.isEmpty()) continue;
            rows.add(0, mine);
            List<List<String>> columns = new ArrayList<>();
            for (int i = 0; i < keys.length; i++) columns.add(new ArrayList<String>());
            for (Post p : rows) {
                String[] row = {p.id, firstImage(p), price(p), title(p), subtitle(p), location(p), p == mine ? "1" : "0", p.type};
                for (int i = 0; i < keys.length; i++) columns.get(i).add(row[i]);
            }
            for (int i = 0; i < keys.length; i++) ((List<List<String>>) o.get(keys[i])).add(columns.get(i));
        }
        return o;
    }

    /** An ad fits a request of the same ad type, inside its location, in its currency and budget. */
    private boolean matches(Post ad, Post request) {
        String place = cell(request, "choose_ext"), budget = cell(request, "price");
        return !ad.adType.isEmpty() && ad.adType.equals(request.adType) && cell(ad, "currency").equals(cell(request, "currency"))
                && (place.isEmpty() || place.equals("0") || s.within("locations", cell(ad, "choose_ext"), place))
                && (budget.isEmpty() || Long.parseLong(budget) == 0 || Long.parseLong(cell(ad, "price")) <= Long.parseLong(budget));
    }

    // ---- other ----

    /** vals = "<amount>,<months>": one row per bank with its rate, monthly payment and total. */
    private Map<String, Object> credit(String vals) {
        Map<String, Object> o = out("1", "rates", new ArrayList<String>(), "monthly", new ArrayList<String>(),
                "total", new ArrayList<String>(), "images", new ArrayList<String>());
        String[] v = vals.split(",");
        if (v.length != 2 || !v[0].matches("\\d+") || !v[1].matches("\\d+") || Long.parseLong(v[0]) == 0 || Integer.parseInt(v[1]) == 0) {
            o.put("ok", "0");
            return o;
        }
        double amount = Long.parseLong(v[0]);
        int months = Integer.parseInt(v[1]);
        NumberFormat rate = NumberFormat.getNumberInstance(TR), money = NumberFormat.getNumberInstance(TR);
        rate.setMinimumFractionDigits(2);
        money.setMinimumFractionDigits(2);
        money.setMaximumFractionDigits(2);
        for (State.Bank bank : s.banks) {
            double r = bank.rate / 100, monthly = amount * r / (1 - Math.pow(1 + r, -months));
            add(o, "rates", "%" + rate.format(bank.rate), "monthly", money.format(monthly) + " ₺",
                    "total", money.format(monthly * months) + " ₺", "images", url(bank.image));
        }
        return o;
    }

    private Map<String, Object> message(User u, String kind, Request r, String... names) {
        if (u == null) return out("0");
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : names) fields.put(name, r.get(name));
        s.addMessage(kind, u, fields);
        return out("1");
    }

    // ---- how a post shows ----

    private String value(Post p, int row, int column) {
        return value(p.datas, row, column);
    }

    private static String value(List<List<String>> grid, int row, int column) {
        return row >= 0 && row < grid.size() && column >= 0 && column < grid.get(row).size() ? grid.get(row).get(column) : "";
    }

    /** The value of the post's first cell of this type, "" when none. */
    private String cell(Post p, String type) {
        Form f = s.form(p.type, p.adType);
        int row = f.find(type);
        return row < 0 ? "" : value(p, row, f.types.get(row).indexOf(type));
    }

    private String show(Post p, Form f, int row, int column) {
        String type = f.types.get(row).get(column), v = value(p, row, column);
        boolean request = p.type.equals("1");
        switch (type) {
            case "bool": return v.equals("1") ? "Evet" : v.equals("0") ? "Belki" : v.equals("-1") ? "Hayır" : "Farketmez";
            case "choose_picker": {
                List<String> options = f.pickers.get(row).get(column);
                int i = v.matches("-?\\d+") ? Integer.parseInt(v) + (request ? 1 : 0) : -1;
                return i >= 0 && i < options.size() ? options.get(i) : "";
            }
            case "choose": return v.matches("\\d+") && Integer.parseInt(v) < f.titles.get(row).size() ? f.titles.get(row).get(Integer.parseInt(v)) : "";
            case "currency": return v.matches("[0-3]") ? State.CURRENCIES[Integer.parseInt(v)] : "";
            case "number": return request && !v.isEmpty() ? v + "+" : v;
            default: return v;
        }
    }

    private String title(Post p) {
        String title = s.adTypeTitle(p.adType);
        return !title.isEmpty() ? title : p.type.equals("1") ? "Talep" : "İlan";
    }

    private String price(Post p) {
        return money(cell(p, "price"), cell(p, "currency"));
    }

    private String subtitle(Post p) {
        String area = cell(p, "basic"), rooms = cell(p, "number");
        String text = area.isEmpty() ? "" : (p.type.equals("1") ? "En az " : "") + area + " m²";
        if (!rooms.isEmpty() && !rooms.equals("0")) text += (text.isEmpty() ? "" : " · ") + rooms + (p.type.equals("1") ? "+" : "") + " oda";
        return text;
    }

    private String location(Post p) {
        return s.label("locations", cell(p, "choose_ext"));
    }

    private String images(Post p) {
        StringBuilder b = new StringBuilder();
        for (String image : p.images) b.append(url(image)).append(';');
        return b.toString();
    }

    private String firstImage(Post p) {
        return p.images.isEmpty() ? "" : url(p.images.get(0));
    }

    private static String money(String digits, String currency) {
        if (!digits.matches("\\d+")) return "";
        return NumberFormat.getIntegerInstance(TR).format(Long.parseLong(digits))
                + (currency.matches("[0-3]") ? " " + State.CURRENCIES[Integer.parseInt(currency)] : "");
    }

    private static String date(Post p) {
        return new SimpleDateFormat("dd.MM.yyyy", TR).format(new Date(p.created));
    }

    // ---- helpers ----

    private String url(String image) {
        return image.isEmpty() || image.startsWith("http") ? image : imageBase + image;
    }

    /** Keeps an uploaded file under a new image name and returns that name. */
    private String store(String prefix, Upload upload) {
        String ext = upload.filename.toLowerCase(Locale.ROOT).matches(".*\\.jpe?g") ? ".jpg" : ".png";
        String name = prefix + "_" + (s.uploads.size() + 1) + ext;
        s.uploads.put(name, upload.data);
        return name;
    }

    private static boolean ticked(String[] flags, int i) {
        return i < flags.length && flags[i].equals("-1");
    }

    private static Set<String> tickedIds(String[] flags, int from, String... ids) {
        Set<String> set = new HashSet<>();
        for (int i = 0; i < ids.length; i++) if (ticked(flags, from + i)) set.add(ids[i]);
        return set;
    }

    /** A JSON array of strings, or null when it is not one. */
    private List<String> strings(String json) {
        try {
            JsonElement e = gson.fromJson(json, JsonElement.class);
            if (e == null || !e.isJsonArray()) return null;
            List<String> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) list.add(item.isJsonNull() ? "" : item.getAsString());
            return list;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** A JSON list of lists in the form's shape, or null; a null json gives an empty grid. */
    private List<List<String>> grid(String json, Form f) {
        List<List<String>> grid = new ArrayList<>();
        try {
            JsonArray rows = json == null ? null : gson.fromJson(json, JsonArray.class);
            if (json != null && (rows == null || rows.size() != f.types.size())) return null;
            for (int row = 0; row < f.types.size(); row++) {
                JsonArray cells = rows == null ? null : rows.get(row).getAsJsonArray();
                if (cells != null && cells.size() != f.types.get(row).size()) return null;
                List<String> list = new ArrayList<>();
                for (int c = 0; c < f.types.get(row).size(); c++)
                    list.add(cells == null || cells.get(c).isJsonNull() ? "" : cells.get(c).getAsString());
                grid.add(list);
            }
            return grid;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** A JSON object with ok (left out when null) and the given key/value pairs. */
    private static Map<String, Object> out(String ok, Object... pairs) {
        Map<String, Object> o = new LinkedHashMap<>();
        if (ok != null) o.put("ok", ok);
        for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        return o;
    }

    /** Appends each value to the list held under its key (parallel lists). */
    @SuppressWarnings("unchecked")
    private static void add(Map<String, Object> o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            List<Object> list = (List<Object>) o.get(pairs[i]);
            if (list == null) o.put((String) pairs[i], list = new ArrayList<>());
            list.add(pairs[i + 1]);
        }
    }
}
