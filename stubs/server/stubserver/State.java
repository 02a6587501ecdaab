// Replacement for the app's backend (which does not exist here): the in-memory state of the stub
// server. Users, sessions, posts, favourites, likes and messages change through the routes; the
// catalogues (locations, companies, expertises, ad types, forms, news, banks, latest build) are the
// seed data a real backend would hold. reset() puts everything back to the seed.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {

    public static final class User {
        public String id;
        /** Membership: "0" consultant, "1" firm (then name is the firm name). */
        public String type = "0";
        public String name = "", phone = "", password = "", email = "";
        /** The current session; logout clears the token. */
        public String key = "", token = "";
        public String fid = "", lid = "", uuid = "", pushToken = "";
        public boolean phoneVerified;
        /** Account lock: "2" refuses new sessions, "3" ties the account to another device; login and
         * login-fb/ then answer this code. No route sets it; only test code may. */
        public String lock = "";
        /** Pending SMS code, "" when none was sent. */
        public String verifyCode = "";
        public List<String> settings = new ArrayList<>();
        /** Profile: picture image name or URL, company id ("0" = customCompany), expertise, location. */
        public String pic = "", companyId = "", customCompany = "", expertiseId = "", locationId = "", licenseNo = "";
        /** Purchase state for new/check/ and new posts. No route sets it; only test code may. */
        public boolean paid;
    }

    public static final class Post {
        public String id, ownerId;
        /** "0" ad, "1" request, "2" sold record of the ad adId. */
        public String type;
        public String adType = "";
        /** The form values (same shape as the form's types) and, for requests, their labels. */
        public List<List<String>> datas = new ArrayList<>();
        public List<List<String>> labels = new ArrayList<>();
        /** Image names, served under /img/. */
        public List<String> images = new ArrayList<>();
        /** False once expired (myads/old/); renew sets it back. */
        public boolean active = true;
        public String adId = "", price = "", currency = "0";
        public long created;
    }

    public static final class Message {
        public final String kind, userId;
        public final Map<String, String> fields;

        Message(String kind, String userId, Map<String, String> fields) {
            this.kind = kind;
            this.userId = userId;
            this.fields = fields;
        }
    }

    public static final class Node {
        public final String id, parentId, title, image;

        Node(String id, String parentId, String title, String image) {
            this.id = id;
            this.parentId = parentId;
            this.title = title;
            this.image = image;
        }
    }

    /** An entry form for new/structure/: one row per header, cells in types/titles/pickers. */
    public static final class Form {
        public final List<String> headers = new ArrayList<>();
        public final List<List<String>> types = new ArrayList<>();
        public final List<List<String>> titles = new ArrayList<>();
        public final List<List<List<String>>> pickers = new ArrayList<>();

        void row(String header, List<String> types, List<String> titles, String... picker) {
            headers.add(header);
            this.types.add(types);
            this.titles.add(titles);
            List<List<String>> cells = new ArrayList<>();
            for (String type : types)
                cells.add(type.equals("choose_picker") ? Arrays.asList(picker) : new ArrayList<String>());
            pickers.add(cells);
        }

        /** Index of the first row holding a cell of this type, or -1. */
        public int find(String type) {
            for (int i = 0; i < types.size(); i++)
                if (types.get(i).contains(type)) return i;
            return -1;
        }
    }

    public static final class News {
        public final String id, title, time, image;

        News(String id, String title, String time, String image) {
            this.id = id;
            this.title = title;
            this.time = time;
            this.image = image;
        }
    }

    public static final class Bank {
        public final String name, image;
        /** Monthly interest in percent. */
        public final double rate;

        Bank(String name, double rate, String image) {
            this.name = name;
            this.rate = rate;
            this.image = image;
        }
    }

    public static final String[] CURRENCIES = {"₺", "$", "€", "£"};
    /** Posts a paid user may keep active at once; new/check/ reports what is left. */
    public static final int POST_QUOTA = 10;

    public String latestBuild;
    public String promotionMessage, promotionAction;
    public final List<User> users = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    /** "userId:postId" pairs. */
    public final Set<String> favourites = new LinkedHashSet<>();
    public final Set<String> likes = new LinkedHashSet<>();
    /** Uploaded files by image name. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, List<Node>> trees = new LinkedHashMap<>();
    public final List<News> news = new ArrayList<>();
    public final List<Bank> banks = new ArrayList<>();
    private int nextId;

    State() {
        reset();
    }

    // ---- lookups for routes and tests ----

    public synchronized User user(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized User userById(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    /** The user holding this non-empty key and token, or null. */
    public synchronized User session(String key, String token) {
        if (key == null || token == null || key.isEmpty() || token.isEmpty()) return null;
        for (User u : users) if (key.equals(u.key) && token.equals(u.token)) return u;
        return null;
    }

    public synchronized Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    /** The user's posts of one type ("0", "1", "2"), newest first. */
    public synchronized List<Post> postsOf(User u, String type) {
        List<Post> list = new ArrayList<>();
        for (Post p : newestFirst()) if (p.ownerId.equals(u.id) && p.type.equals(type)) list.add(p);
        return list;
    }

    /** The sold record of an ad, or null. */
    public synchronized Post soldRecord(String adId) {
        for (Post p : posts) if (p.type.equals("2") && p.adId.equals(adId)) return p;
        return null;
    }

    public synchronized List<Post> newestFirst() {
        List<Post> list = new ArrayList<>(posts);
        Collections.sort(list, (a, b) -> a.created != b.created ? Long.compare(b.created, a.created)
                : Integer.parseInt(b.id) - Integer.parseInt(a.id));
        return list;
    }

    public synchronized boolean isFavourite(User u, Post p) {
        return u != null && favourites.contains(u.id + ":" + p.id);
    }

    public synchronized boolean isLiked(User u, Post p) {
        return u != null && likes.contains(u.id + ":" + p.id);
    }

    /** Messages of one kind: "spam", "feedback" or "support". */
    public synchronized List<Message> messages(String kind) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) if (m.kind.equals(kind)) list.add(m);
        return list;
    }

    /** Active ads and requests the user may still add: the quota for a paid user, else 0. */
    public synchronized int freePosts(User u) {
        if (u == null || !u.paid) return 0;
        int used = 0;
        for (Post p : posts) if (p.ownerId.equals(u.id) && p.active && !p.type.equals("2")) used++;
        return Math.max(0, POST_QUOTA - used);
    }

    // ---- catalogues ----

    public List<Node> children(String tree, String parentId) {
        List<Node> list = new ArrayList<>();
        List<Node> nodes = trees.get(tree);
        if (nodes != null) for (Node n : nodes) if (n.parentId.equals(parentId)) list.add(n);
        return list;
    }

    public Node node(String tree, String id) {
        List<Node> nodes = trees.get(tree);
        if (nodes != null && id != null) for (Node n : nodes) if (n.id.equals(id)) return n;
        return null;
    }

    /** Root-first path to the node, empty when unknown. */
    public List<Node> path(String tree, String id) {
        List<Node> list = new ArrayList<>();
        for (Node n = node(tree, id); n != null; n = node(tree, n.parentId)) list.add(0, n);
        return list;
    }

    /** "A / B / C" as the choose screen shows a picked path; "" when unknown. */
    public String label(String tree, String id) {
        StringBuilder b = new StringBuilder();
        for (Node n : path(tree, id)) b.append(b.length() > 0 ? " / " : "").append(n.title);
        return b.toString();
    }

    /** True when id is ancestorId or lies below it. */
    public boolean within(String tree, String id, String ancestorId) {
        for (Node n : path(tree, id)) if (n.id.equals(ancestorId)) return true;
        return false;
    }

    /** Top-level ad type (1 Konut, 2 İşyeri, 3 Arsa, 4 Turistik Tesis, same ids as expertises), "" if none. */
    public String category(String adType) {
        List<Node> p = path("adtypes", adType);
        return p.isEmpty() ? "" : p.get(0).id;
    }

    /** "Satılık Daire" for a leaf ad type, "" when unknown. */
    public String adTypeTitle(String adType) {
        List<Node> p = path("adtypes", adType);
        return p.size() < 3 ? "" : p.get(1).title + " " + p.get(2).title;
    }

    /** The entry form for a post type ("0" ad, "1" request) and ad type. */
    public Form form(String postType, String adType) {
        boolean request = postType.equals("1");
        String category = category(adType);
        Form f = new Form();
        f.row(request ? "BÜTÇE" : "FİYAT", Arrays.asList("price", "currency"),
                Arrays.asList(request ? "En Yüksek Fiyat" : "Fiyat", "Para Birimi"));
        f.row("KONUM", Arrays.asList("choose_ext"), Arrays.asList("Konum"));
        String area = request ? "En Az Metrekare" : "Metrekare";
        if (category.isEmpty() || category.equals("1"))
            f.row("GENEL BİLGİLER", Arrays.asList("basic", "number"), Arrays.asList(area, "Oda Sayısı"));
        else
            f.row("GENEL BİLGİLER", Arrays.asList("basic"), Arrays.asList(area));
        f.row("ÖZELLİKLER", Arrays.asList("bool", "bool", "float"), Arrays.asList("Asansör", "Otopark", "Aidat (₺)"));
        if (request)
            f.row("ISINMA", Arrays.asList("choose_picker"), Arrays.asList("Isınma Tipi"),
                    "Farketmez", "Doğalgaz (Kombi)", "Merkezi", "Klima", "Soba", "Yok");
        else
            f.row("ISINMA", Arrays.asList("choose_picker"), Arrays.asList("Isınma Tipi"),
                    "Doğalgaz (Kombi)", "Merkezi", "Klima", "Soba", "Yok");
        if (!request) {
            f.row("CEPHE", Arrays.asList("choose", "choose", "choose", "choose"), Arrays.asList("Kuzey", "Güney", "Doğu", "Batı"));
            f.row("FOTOĞRAFLAR", Arrays.asList("photos"), Arrays.asList("Fotoğraflar"));
        }
        f.row("AÇIKLAMA", Arrays.asList("description"), Arrays.asList("Açıklama"));
        return f;
    }

    // ---- changes ----

    public synchronized User addUser(String type, String name, String phone, String email, String password) {
        User u = new User();
        u.id = String.valueOf(++nextId);
        u.type = type;
        u.name = name;
        u.phone = phone;
        u.email = email;
        u.password = password;
        u.settings = new ArrayList<>(Arrays.asList("1", "1", "1", "1", "1", "1", "1", "1"));
        users.add(u);
        return u;
    }

    public synchronized Post addPost(User owner, String type) {
        Post p = new Post();
        p.id = String.valueOf(++nextId);
        p.ownerId = owner.id;
        p.type = type;
        p.created = System.currentTimeMillis();
        posts.add(p);
        return p;
    }

    /** Removes a post with its favourites and likes; removing an ad also removes its sold record. */
    public synchronized void removePost(Post p) {
        posts.remove(p);
        for (Set<String> set : Arrays.asList(favourites, likes)) set.removeIf(s -> s.endsWith(":" + p.id));
        Post sold = p.type.equals("0") ? soldRecord(p.id) : null;
        if (sold != null) removePost(sold);
    }

    public synchronized void addMessage(String kind, User u, Map<String, String> fields) {
        messages.add(new Message(kind, u.id, fields));
    }

    // ---- seed ----

    public synchronized void reset() {
        latestBuild = "38";
        promotionMessage = "";
        promotionAction = "0";
        users.clear();
        posts.clear();
        messages.clear();
        favourites.clear();
        likes.clear();
        uploads.clear();
        trees.clear();
        news.clear();
        banks.clear();
        nextId = 100;
        seedCatalogues();

        User ahmet = addUser("0", "Ahmet Yılmaz", "5321234567", "ahmet@example.com", "123456");
        ahmet.phoneVerified = true;
        ahmet.pic = "user_ahmet.png";
        ahmet.companyId = "1";
        ahmet.expertiseId = "1";
        ahmet.locationId = "34";
        User zeynep = addUser("0", "Zeynep Kaya", "5339876543", "zeynep@example.com", "654321");
        zeynep.phoneVerified = true;
        zeynep.pic = "user_zeynep.png";
        zeynep.companyId = "2";
        zeynep.expertiseId = "1";
        zeynep.locationId = "34";

        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        Post ad1 = seedPost(zeynep, "0", "111", "1250000", "340101", "120", "3", "Deniz manzaralı, yeni binada daire.", 2, now - day);
        seedPost(zeynep, "0", "121", "6500", "340202", "95", "2", "Metroya yakın, eşyasız.", 2, now - 2 * day);
        seedPost(zeynep, "0", "112", "4750000", "340302", "260", "5", "Bahçeli, havuzlu villa.", 3, now - 3 * day);
        Post house = seedPost(zeynep, "0", "113", "900000", "340102", "140", "4", "Bahçeli müstakil ev.", 1, now - 6 * day);
        seedPost(zeynep, "1", "121", "8000", "3401", "80", "2", "Kadıköy'de kiralık daire arıyorum.", 0, now - 4 * day);
        Post sold = addPost(zeynep, "2");
        sold.adId = house.id;
        sold.price = "950000";
        sold.created = now - 5 * day;

        seedPost(ahmet, "1", "111", "1500000", "3401", "100", "3", "Müşterim için Kadıköy'de satılık daire.", 0, now - 2 * day);
        seedPost(ahmet, "0", "121", "7000", "340103", "85", "2", "Sahile yürüme mesafesinde.", 2, now - 3 * day);
        Post old = seedPost(ahmet, "0", "121", "5500", "340301", "70", "1", "Süresi dolmuş ilan.", 1, now - 40 * day);
        old.active = false;
        favourites.add(ahmet.id + ":" + ad1.id);
    }

    private Post seedPost(User owner, String type, String adType, String price, String location, String area,
                          String rooms, String description, int imageCount, long created) {
        Post p = addPost(owner, type);
        p.adType = adType;
        p.created = created;
        Form f = form(type, adType);
        for (int r = 0; r < f.types.size(); r++) {
            List<String> row = new ArrayList<>(), labels = new ArrayList<>();
            for (String t : f.types.get(r)) {
                String v = "";
                if (t.equals("price")) v = price;
                else if (t.equals("currency")) v = "0";
                else if (t.equals("choose_ext")) v = location;
                else if (t.equals("basic")) v = area;
                else if (t.equals("number")) v = rooms;
                else if (t.equals("bool")) v = "1";
                else if (t.equals("choose_picker")) v = type.equals("1") ? "-1" : "0";
                else if (t.equals("choose") && row.isEmpty()) v = "1";
                else if (t.equals("description")) v = description;
                row.add(v);
                labels.add(t.equals("choose_ext") ? label("locations", location) : "");
            }
            p.datas.add(row);
            p.labels.add(labels);
        }
        for (int i = 1; i <= imageCount; i++) p.images.add("post" + p.id + "_" + i + ".png");
        return p;
    }

    private void tree(String name, String... rows) {
        List<Node> nodes = new ArrayList<>();
        for (String row : rows) {
            String[] c = row.split("\\|");
            nodes.add(new Node(c[0], c[1], c[2], c.length > 3 ? c[3] : ""));
        }
        trees.put(name, nodes);
    }

    private void seedCatalogues() {
        tree("locations",
                "34|0|İstanbul", "3401|34|Kadıköy", "340101|3401|Caferağa", "340102|3401|Moda", "340103|3401|Fenerbahçe",
                "3402|34|Beşiktaş", "340201|3402|Levent", "340202|3402|Etiler", "340203|3402|Bebek",
                "3403|34|Üsküdar", "340301|3403|Kuzguncuk", "340302|3403|Acıbadem",
                "6|0|Ankara", "601|6|Çankaya", "60101|601|Kızılay", "60102|601|Bahçelievler", "602|6|Keçiören", "60201|602|Etlik",
                "35|0|İzmir", "3501|35|Karşıyaka", "350101|3501|Bostanlı", "350102|3501|Mavişehir", "3502|35|Bornova", "350201|3502|Erzene");
        tree("companies", "1|0|Anadolu Emlak|company1.png", "2|0|Boğaziçi Gayrimenkul|company2.png",
                "3|0|Ege Yatırım Emlak|company3.png", "4|0|Başkent Gayrimenkul|company4.png");
        String[] categories = {"Konut", "İşyeri", "Arsa", "Turistik Tesis"};
        String[][] kinds = {{"Daire", "Villa", "Müstakil Ev"}, {"Dükkan", "Ofis", "Depo"}, {"İmarlı Arsa", "Tarla"}, {"Otel", "Pansiyon"}};
        String[] deals = {"Satılık", "Kiralık"};
        List<String> expertises = new ArrayList<>(), adtypes = new ArrayList<>();
        for (int c = 1; c <= categories.length; c++) {
            expertises.add(c + "|0|" + categories[c - 1]);
            adtypes.add(c + "|0|" + categories[c - 1]);
            for (int d = 1; d <= deals.length; d++) {
                adtypes.add((c * 10 + d) + "|" + c + "|" + deals[d - 1]);
                for (int k = 1; k <= kinds[c - 1].length; k++)
                    adtypes.add(((c * 10 + d) * 10 + k) + "|" + (c * 10 + d) + "|" + kinds[c - 1][k - 1]);
            }
        }
        tree("expertises", expertises.toArray(new String[0]));
        tree("adtypes", adtypes.toArray(new String[0]));
        news.add(new News("1", "Konut satışlarında mart ayı rekoru", "12.03.2019", "news1.png"));
        news.add(new News("2", "Kredi faizlerinde yeni indirim", "10.03.2019", "news2.png"));
        news.add(new News("3", "Kentsel dönüşümde yeni dönem", "07.03.2019", "news3.png"));
        banks.add(new Bank("Ziraat Bankası", 0.98, "bank1.png"));
        banks.add(new Bank("Halkbank", 1.02, "bank2.png"));
        banks.add(new Bank("Vakıfbank", 1.05, "bank3.png"));
        banks.add(new Bank("İş Bankası", 1.09, "bank4.png"));
        banks.add(new Bank("Garanti BBVA", 1.12, "bank5.png"));
    }
}
