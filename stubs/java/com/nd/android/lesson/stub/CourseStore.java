/*
 * Stand-in for the course REST servers: the data the CourseServer stand-in stores (seeded from its JSON data
 * file) and the answer of each endpoint, computed from that data. POST, PUT and DELETE change the stored data.
 */
package com.nd.android.lesson.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class CourseStore {

    /** The state text of a live that is on now (LiveCourseSchedules.currentInfo contains it). */
    static final String LIVING = "直播中";
    /** A live "will begin" this many minutes before its start. */
    private static final long WILL_BEGIN_MINUTES = 30;

    private final ObjectNode db;
    private final ObjectMapper mapper;
    private final long startMillis = System.currentTimeMillis();

    CourseStore(ObjectNode db, ObjectMapper mapper) {
        this.db = db;
        this.mapper = mapper;
    }

    void addRoutes(CourseServer s) {
        // api side (literal paths before the {id} paths they would also match)
        s.route("GET", "/courses/findbyapptype", this::coursesByAppType);
        s.route("GET", "/courses/apptypes", this::appTypes);
        s.route("GET", "/courses/{course_id}/details", r -> courseInfo(course(r.pathLong(0))));
        s.route("GET", "/courses/{course_id}", r -> simpleCourse(course(r.pathLong(0))));
        s.route("GET", "/courses/{course_id}/catalogs", r -> catalog(course(r.pathLong(0))));
        s.route("GET", "/files/{name}", r -> file("/files/" + r.path(0)));
        s.route("GET", "/courses/{course_id}/totalevaluate", r -> totalEvaluate(course(r.pathLong(0))));
        s.route("GET", "/courses/{course_id}/evaluates", this::evaluates);
        s.route("GET", "/courses/{course_id}/evaluates/findbyuser", this::userEvaluate);
        s.route("GET", "/courses/{course_id}/open", r -> isEnrolled(course(r.pathLong(0)).path("courseId").asLong()));
        s.route("GET", "/courses/{course_id}/joined", r -> isEnrolled(course(r.pathLong(0)).path("courseId").asLong()));
        s.route("GET", "/coupons/{coupon_id}/courses", this::couponCourses);
        s.route("GET", "/enrolments", this::enrolments);
        s.route("GET", "/livecourseschedules/recent", this::recentLives);
        s.route("GET", "/livecourseschedules", this::liveSchedules);
        s.route("GET", "/livecourseschedules/findbyuser", this::userLives);
        s.route("GET", "/livecourseschedules/{live_course_id}", r -> liveDetail(live(r.pathLong(0))));
        s.route("DELETE", "/livecourseschedules/{schedule_id}", this::removeLive);
        s.route("GET", "/specials/courses", this::specialCourses);
        s.route("GET", "/specials/livecourseschedules", this::specialLives);
        s.route("GET", "/usercoupons", this::userCoupons);
        s.route("POST", "/usercoupons", this::exchangeCoupon);
        s.route("GET", "/accounts/balance", r -> account().path("balance").asInt());
        s.route("POST", "/orders", this::createOrder);
        s.route("GET", "/orders/flowhistorys", this::flows);
        s.route("POST", "/evaluates", this::saveEvaluate);
        s.route("PUT", "/evaluates/{evaluate_id}", this::addToEvaluate);
        s.route("POST", "/courses/resources/progresses", this::saveProgress);
        s.route("POST", "/errorlogs", this::saveErrorLog);
        s.route("GET", "/userpayaddresses", r -> obj().set("items", account().path("addresses")));
        s.route("GET", "/users/uid", r -> obj().put("value", userId()));
        s.route("POST", "/activities/{activity_id}/share", this::shareActivity);
        // net side: answers wrapped in BaseEntry
        s.route("POST", "/user/getinformation",
                r -> entry(obj().put("userId", userId()).put("nickName", account().path("nickName").asText())));
        s.route("GET", "/carouselad/search", this::ads);
    }

    // ---- account ----

    /** A copy of the stored rows of one table (e.g. "orders"). */
    JsonNode table(String name) {
        return db.path(name).deepCopy();
    }

    ObjectNode account() {
        return (ObjectNode) db.get("account");
    }

    String accessToken() {
        return account().path("accessToken").asText();
    }

    private long userId() {
        return account().path("userId").asLong();
    }

    // ---- courses ----

    private ObjectNode course(long courseId) {
        ObjectNode course = find("courses", "courseId", courseId);
        if (course == null) {
            throw CourseServer.notFound("course " + courseId);
        }
        return course;
    }

    private ObjectNode courseInfo(ObjectNode c) {
        ObjectNode out = copy(c, "courseId", "title", "details", "price", "appType", "status", "specialId", "coverList");
        out.put("open", isEnrolled(c.path("courseId").asLong()));
        // the price strategy and the bought chapters, read from the catalog as the account sees it
        ObjectNode catalog = (ObjectNode) catalog(c);
        List<JsonNode> chapters = new ArrayList<>();
        allChapters(catalog, chapters);
        ObjectNode strategy = out.putObject("priceStrategy").put("hasPackage", c.path("hasPackage").asBoolean());
        ArrayNode bought = out.putArray("buyChapterIds");
        int min = 0, max = 0;
        for (JsonNode chapter : chapters) {
            int price = chapter.path("price").asInt();
            if (price > 0) {
                min = min == 0 ? price : Math.min(min, price);
                max = Math.max(max, price);
            }
            if (chapter.path("hasBuy").asInt() == 1) {
                bought.add(chapter.path("chapterId").asLong());
            }
        }
        strategy.put("minPrice", min).put("maxPrice", max);
        return out;
    }

    private static void allChapters(JsonNode chapter, List<JsonNode> out) {
        for (JsonNode sub : chapter.path("chapters")) {
            out.add(sub);
            allChapters(sub, out);
        }
    }

    private ObjectNode simpleCourse(ObjectNode c) {
        return copy(c, "courseId", "title", "details");
    }

    /** A course as the lists show it (CourseRecommended). */
    private ObjectNode recommended(JsonNode c) {
        ObjectNode out = copy(c, "title", "coverList", "price", "appType", "status");
        out.put("id", c.path("courseId").asLong());
        return out;
    }

    private ObjectNode courseList(List<JsonNode> courses, CourseServer.Request r) {
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode c : courses) {
            items.add(recommended(c));
        }
        ObjectNode out = obj();
        out.set("items", CourseServer.page(mapper, items, r.num("page_size", 0), r.num("page_no", 1)));
        out.put("totalCount", items.size());
        return out;
    }

    /** The app types of a course package (a special): those its courses have; package_id 0, every type. */
    private Object appTypes(CourseServer.Request r) {
        long packageId = r.num("package_id", 0);
        ArrayNode out = mapper.createArrayNode();
        for (JsonNode type : db.path("appTypes")) {
            for (JsonNode c : db.path("courses")) {
                if ((packageId == 0 || c.path("specialId").asLong() == packageId)
                        && c.path("appType").asLong() == type.path("appType").asLong()) {
                    out.add(type);
                    break;
                }
            }
        }
        return out;
    }

    /** app_type 0 stands for every type; status filters only when sent. */
    private Object coursesByAppType(CourseServer.Request r) {
        long appType = r.num("app_type", 0);
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode c : db.path("courses")) {
            if ((appType == 0 || c.path("appType").asLong() == appType)
                    && (!r.has("status") || c.path("status").asLong() == r.num("status", 0))) {
                found.add(c);
            }
        }
        return courseList(found, r);
    }

    private Object couponCourses(CourseServer.Request r) {
        ObjectNode coupon = find("coupons", "couponId", r.pathLong(0));
        if (coupon == null) {
            throw CourseServer.notFound("coupon " + r.path(0));
        }
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode id : coupon.path("courseIds")) {
            ObjectNode c = find("courses", "courseId", id.asLong());
            if (c != null) {
                found.add(c);
            }
        }
        return courseList(found, r);
    }

    /** One group per app type of the special (special_id 0: of every special), each with at most size courses. */
    private Object specialCourses(CourseServer.Request r) {
        long specialId = r.num("special_id", 0);
        long size = r.num("size", 0);
        ArrayNode out = mapper.createArrayNode();
        for (JsonNode type : db.path("appTypes")) {
            ArrayNode items = mapper.createArrayNode();
            for (JsonNode c : db.path("courses")) {
                if ((specialId == 0 || c.path("specialId").asLong() == specialId) && c.path("appType").asLong() == type.path("appType").asLong()
                        && (size <= 0 || items.size() < size)) {
                    items.add(recommended(c));
                }
            }
            if (items.size() > 0) {
                ObjectNode group = copy(type, "appType", "appTypeName");
                group.set("items", items);
                out.add(group);
            }
        }
        return out;
    }

    /** A file a catalog resource names ("files": type, url, fileSize): that many bytes. */
    private Object file(String url) {
        for (JsonNode c : db.path("courses")) {
            JsonNode found = findFile(c.path("catalog"), url);
            if (found != null) {
                return new CourseServer.FileBytes(found.path("fileSize").asLong());
            }
        }
        throw CourseServer.notFound("file " + url);
    }

    private static JsonNode findFile(JsonNode chapter, String url) {
        for (JsonNode res : chapter.path("lessonResources")) {
            for (JsonNode f : res.path("files")) {
                if (url.equals(f.path("url").asText())) {
                    return f;
                }
            }
        }
        for (JsonNode sub : chapter.path("chapters")) {
            JsonNode found = findFile(sub, url);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The catalog with what the account may study (hasBuy) and its stored progress on each resource. */
    private Object catalog(ObjectNode c) {
        ObjectNode root = c.path("catalog").deepCopy();
        markChapter(root, isEnrolled(c.path("courseId").asLong()), c.path("courseId").asLong());
        return root;
    }

    private void markChapter(ObjectNode chapter, boolean open, long courseId) {
        boolean bought = open || chapter.path("price").asInt() == 0;
        chapter.put("hasBuy", bought ? 1 : 0);
        for (JsonNode res : chapter.path("lessonResources")) {
            ObjectNode resource = (ObjectNode) res;
            resource.put("hasBuy", bought);
            resource.put("courseId", courseId);
            if (chapter.has("chapterId")) {
                resource.put("catalogId", chapter.path("chapterId").asLong());
            }
            if (resource.has("liveId")) {
                ObjectNode live = find("lives", "liveId", resource.path("liveId").asLong());
                if (live != null) {
                    resource.put("beginTime", format(begin(live)));
                    resource.put("endTime", format(end(live)));
                    resource.put("duration", live.path("duration").asLong() * 60);
                }
            }
            ObjectNode progress = find("progresses", "resourceId", resource.path("resourceId").asLong());
            if (progress != null) {
                resource.put("currentPoint", progress.path("currentPoint").asLong());
                resource.put("isFinished", progress.path("isFinished").asInt());
            }
        }
        for (JsonNode sub : chapter.path("chapters")) {
            markChapter((ObjectNode) sub, open, courseId);
        }
    }

    // ---- enrolments ----

    private boolean isEnrolled(long courseId) {
        for (JsonNode e : db.path("enrolments")) {
            if (e.path("userId").asLong() == userId() && e.path("courseId").asLong() == courseId) {
                return true;
            }
        }
        return false;
    }

    /** The account's enrolments, the latest first. */
    private Object enrolments(CourseServer.Request r) {
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode e : db.path("enrolments")) {
            if (e.path("userId").asLong() == userId()) {
                ObjectNode c = course(e.path("courseId").asLong());
                ObjectNode item = copy(c, "courseId", "title", "coverList");
                item.put("enrolTime", e.path("enrolTime").asText());
                items.add(0, item);
            }
        }
        ObjectNode out = obj();
        out.set("items", CourseServer.page(mapper, items, r.num("page_size", 0), r.num("page_no", 1)));
        out.put("totalCount", items.size());
        return out;
    }

    // ---- evaluations ----

    private List<ObjectNode> courseEvaluations(long courseId) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode e : db.path("evaluations")) {
            if (e.path("courseId").asLong() == courseId) {
                out.add((ObjectNode) e);
            }
        }
        return out;
    }

    private Object totalEvaluate(ObjectNode c) {
        List<ObjectNode> all = courseEvaluations(c.path("courseId").asLong());
        double sum = 0;
        for (ObjectNode e : all) {
            sum += e.path("score").asDouble();
        }
        return obj().put("courseId", c.path("courseId").asLong())
                .put("score", all.isEmpty() ? 0 : sum / all.size()).put("count", all.size());
    }

    /** isSug=true: the suggested ones, those with a text; the latest first. */
    private Object evaluates(CourseServer.Request r) {
        boolean sug = "true".equals(r.str("isSug"));
        List<JsonNode> items = new ArrayList<>();
        for (ObjectNode e : courseEvaluations(course(r.pathLong(0)).path("courseId").asLong())) {
            if (!sug || !e.path("content").asText("").isEmpty()) {
                items.add(0, e);
            }
        }
        ObjectNode out = obj();
        out.set("items", CourseServer.page(mapper, items, r.num("page_size", 0), r.num("page_no", 1)));
        out.put("count", items.size());
        return out;
    }

    private Object userEvaluate(CourseServer.Request r) {
        long user = r.num("user_id", 0);
        for (ObjectNode e : courseEvaluations(course(r.pathLong(0)).path("courseId").asLong())) {
            if (e.path("userId").asLong() == user) {
                return e;
            }
        }
        throw CourseServer.notFound("evaluation of user " + user);
    }

    private Object saveEvaluate(CourseServer.Request r) throws IOException {
        JsonNode body = r.json();
        long courseId = course(body.path("courseId").asLong()).path("courseId").asLong();
        for (ObjectNode e : courseEvaluations(courseId)) {
            if (e.path("userId").asLong() == userId()) {
                throw new CourseServer.HttpError(409, "CONFLICT", "course " + courseId + " already evaluated");
            }
        }
        ObjectNode e = obj().put("evaluateId", nextId("evaluations", "evaluateId")).put("courseId", courseId)
                .put("userId", userId()).put("score", body.path("score").asInt())
                .put("content", body.path("content").asText(""));
        e.putNull("additionalContent");
        ((ArrayNode) db.get("evaluations")).add(e);
        return e;
    }

    private Object addToEvaluate(CourseServer.Request r) throws IOException {
        ObjectNode e = find("evaluations", "evaluateId", r.pathLong(0));
        if (e == null) {
            throw CourseServer.notFound("evaluation " + r.path(0));
        }
        if (e.path("userId").asLong() != userId()) {
            throw new CourseServer.HttpError(403, "FORBIDDEN", "evaluation " + r.path(0) + " is another user's");
        }
        e.put("additionalContent", r.json().path("content").asText(""));
        return e;
    }

    // ---- lives ----

    private ObjectNode live(long liveId) {
        ObjectNode live = find("lives", "liveId", liveId);
        if (live == null) {
            throw CourseServer.notFound("live " + liveId);
        }
        return live;
    }

    private long begin(JsonNode live) {
        return startMillis + live.path("startsInMinutes").asLong() * 60000L;
    }

    private long end(JsonNode live) {
        return begin(live) + live.path("duration").asLong() * 60000L;
    }

    /** 0 not begun, 1 on now, 2 over. */
    private int liveStatus(JsonNode live) {
        long now = System.currentTimeMillis();
        return now < begin(live) ? 0 : now < end(live) ? 1 : 2;
    }

    private ObjectNode liveDetail(ObjectNode live) {
        ObjectNode out = copy(live, "liveId", "courseId", "title", "duration", "liveUrl");
        out.put("beginTime", format(begin(live)));
        out.put("endTime", format(end(live)));
        out.put("status", liveStatus(live));
        return out;
    }

    /** A live in a schedule list (LiveCourseSchedules). */
    private ObjectNode schedule(JsonNode live) {
        int status = liveStatus(live);
        long toBegin = begin(live) - System.currentTimeMillis();
        ObjectNode out = copy(live, "liveId", "courseId", "title", "duration");
        out.put("beginTime", format(begin(live)));
        out.put("status", status);
        out.put("currentInfo", status == 1 ? LIVING : status == 2 ? "已结束" : "开始于 " + format(begin(live)));
        out.put("willBegin", status == 0 && toBegin <= WILL_BEGIN_MINUTES * 60000L);
        return out;
    }

    private ArrayNode schedules(List<JsonNode> lives) {
        Collections.sort(lives, new Comparator<JsonNode>() {
            @Override
            public int compare(JsonNode a, JsonNode b) {
                return Long.compare(begin(a), begin(b));
            }
        });
        ArrayNode out = mapper.createArrayNode();
        for (JsonNode live : lives) {
            out.add(schedule(live));
        }
        return out;
    }

    /** status sent: the lives in that state; else those not over. */
    private Object recentLives(CourseServer.Request r) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode live : db.path("lives")) {
            int status = liveStatus(live);
            if (r.has("status") ? status == r.num("status", 0) : status != 2) {
                found.add(live);
            }
        }
        return schedules(found);
    }

    /** unfinished=true: those not over; joined=true: those of the courses the account joined; a page of them, the earliest first. */
    private Object liveSchedules(CourseServer.Request r) {
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode live : schedules(lives(r))) {
            items.add(live);
        }
        return CourseServer.page(mapper, items, r.num("page_size", 0), r.num("page_no", 1));
    }

    private List<JsonNode> lives(CourseServer.Request r) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode live : db.path("lives")) {
            if ((!"true".equals(r.str("unfinished")) || liveStatus(live) != 2)
                    && (!"true".equals(r.str("joined")) || isEnrolled(live.path("courseId").asLong()))) {
                found.add(live);
            }
        }
        return found;
    }

    /** The lives of the courses the user joined, less those taken off; other users have none here. */
    private Object userLives(CourseServer.Request r) {
        List<JsonNode> found = new ArrayList<>();
        if (r.num("user_id", 0) == userId()) {
            for (JsonNode live : db.path("lives")) {
                if (isEnrolled(live.path("courseId").asLong()) && !contains(db.path("removedLives"), live.path("liveId").asLong())) {
                    found.add(live);
                }
            }
        }
        return schedules(found);
    }

    private Object removeLive(CourseServer.Request r) {
        long liveId = live(r.pathLong(0)).path("liveId").asLong();
        if (!contains(db.path("removedLives"), liveId)) {
            ((ArrayNode) db.get("removedLives")).add(liveId);
        }
        return obj().put("liveId", liveId);
    }

    /** The lives of the special's courses that are not over. */
    private Object specialLives(CourseServer.Request r) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode live : db.path("lives")) {
            ObjectNode c = find("courses", "courseId", live.path("courseId").asLong());
            if (c != null && c.path("specialId").asLong() == r.num("special_id", 0) && liveStatus(live) != 2) {
                found.add(live);
            }
        }
        return schedules(found);
    }

    // ---- coupons ----

    /** A coupon the account holds, joined with the coupon it is of. */
    private ObjectNode userCoupon(JsonNode held) {
        ObjectNode coupon = find("coupons", "couponId", held.path("couponId").asLong());
        ObjectNode out = copy(coupon, "couponId", "title", "price", "minPrice", "expireTime", "courseIds");
        boolean late = parse(coupon.path("expireTime").asText()) < System.currentTimeMillis();
        out.put("userCouponId", held.path("userCouponId").asLong());
        out.put("status", held.path("status").asInt());
        out.put("isLate", late ? 1 : 0);
        out.put("usable", held.path("status").asInt() == 0 && !late);
        return out;
    }

    /** usable=1 the usable ones (else the others); course_id and price: those usable on it; status, is_late. */
    private Object userCoupons(CourseServer.Request r) {
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode held : db.path("userCoupons")) {
            if (held.path("userId").asLong() != userId()) {
                continue;
            }
            ObjectNode c = userCoupon(held);
            if ((!r.has("usable") || c.path("usable").asBoolean() == (r.num("usable", 0) == 1))
                    && (!r.has("course_id") || contains(c.path("courseIds"), r.num("course_id", 0)))
                    && (!r.has("price") || c.path("minPrice").asLong() <= r.num("price", 0))
                    && (!r.has("status") || c.path("status").asLong() == r.num("status", 0))
                    && (!r.has("is_late") || c.path("isLate").asLong() == r.num("is_late", 0))) {
                items.add(c);
            }
        }
        ObjectNode out = obj();
        out.set("items", CourseServer.page(mapper, items, r.num("page_size", 0), r.num("page_no", 1)));
        out.put("totalCount", items.size());
        return out;
    }

    /** Turns a coupon code into a coupon of the account; a code works once. */
    private Object exchangeCoupon(CourseServer.Request r) {
        String code = r.str("coupon_code");
        ObjectNode found = code == null ? null : find("couponCodes", "code", code);
        if (found == null) {
            throw CourseServer.notFound("coupon code " + code);
        }
        if (found.path("used").asBoolean()) {
            throw new CourseServer.HttpError(409, "CONFLICT", "coupon code " + code + " already used");
        }
        found.put("used", true);
        ObjectNode held = obj().put("userCouponId", nextId("userCoupons", "userCouponId"))
                .put("couponId", found.path("couponId").asLong()).put("userId", userId()).put("status", 0);
        ((ArrayNode) db.get("userCoupons")).add(held);
        ObjectNode out = userCoupon(held);
        out.put("code", code);
        // the body is the member id as a JSON string
        out.put("memberId", r.body == null ? "" : r.body.trim().replace("\"", ""));
        return out;
    }

    // ---- orders ----

    /**
     * Records the order: the whole course, or the chapters of chapterIds at their catalog prices, less the
     * value of the account's usable coupon userCouponId. Payment goes through the pay channel, which this
     * stand-in never completes: every order stays unpaid and joins the account to nothing.
     */
    private Object createOrder(CourseServer.Request r) throws IOException {
        JsonNode body = r.json();
        ObjectNode c = course(body.path("courseId").asLong());
        long courseId = c.path("courseId").asLong();
        if (isEnrolled(courseId)) {
            throw new CourseServer.HttpError(409, "CONFLICT", "course " + courseId + " already joined");
        }
        int price = c.path("price").asInt();
        if (body.path("chapterIds").isArray()) {
            List<JsonNode> chapters = new ArrayList<>();
            allChapters(c.path("catalog"), chapters);
            price = 0;
            for (JsonNode chapter : chapters) {
                price += contains(body.path("chapterIds"), chapter.path("chapterId").asLong()) ? chapter.path("price").asInt() : 0;
            }
        }
        long userCouponId = body.path("userCouponId").asLong();
        if (userCouponId > 0) {
            ObjectNode held = find("userCoupons", "userCouponId", userCouponId);
            ObjectNode coupon = held == null || held.path("userId").asLong() != userId() ? null : userCoupon(held);
            if (coupon == null || !coupon.path("usable").asBoolean() || !contains(coupon.path("courseIds"), courseId)
                    || coupon.path("minPrice").asInt() > price) {
                throw CourseServer.badRequest("coupon " + userCouponId + " is not usable on this order");
            }
            price -= coupon.path("price").asInt();
        }
        ObjectNode order = obj().put("orderId", nextId("orders", "orderId")).put("userId", userId())
                .put("courseId", courseId).put("price", price).put("userCouponId", userCouponId)
                .put("platForm", body.path("platForm").asInt()).put("payChannel", body.path("payChannel").asText())
                .put("platCode", body.path("platCode").asLong()).put("status", "unpaid")
                .put("time", format(System.currentTimeMillis()));
        order.set("chapterIds", body.get("chapterIds"));
        ((ArrayNode) db.get("orders")).add(order);
        return order;
    }

    /** The account's balance movements, the latest first. */
    private Object flows(CourseServer.Request r) {
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode f : db.path("flows")) {
            if (f.path("userId").asLong() == userId()) {
                items.add(0, f);
            }
        }
        ObjectNode out = obj();
        out.set("items", CourseServer.page(mapper, items, r.num("page_size", 0), r.num("page_no", 1)));
        out.put("totalCount", items.size());
        out.put("balance", account().path("balance").asInt());
        return out;
    }

    // ---- study progress ----

    /** The player's error log: each upload is kept in "errorLogs" with an id, which is the answer. */
    private Object saveErrorLog(CourseServer.Request r) throws IOException {
        if (!db.has("errorLogs")) {
            db.putArray("errorLogs");
        }
        ArrayNode all = (ArrayNode) db.get("errorLogs");
        ObjectNode log = obj().put("id", all.size() + 1);
        log.set("error", r.json());
        all.add(log);
        return obj().put("id", log.path("id").asLong());
    }

    /** Keeps the latest progress per resource; the catalog shows it (currentPoint, isFinished). */
    private Object saveProgress(CourseServer.Request r) throws IOException {
        JsonNode body = r.json();
        if (!body.isObject()) {
            throw CourseServer.badRequest("progress must be an object");
        }
        ObjectNode progress = ((ObjectNode) body).deepCopy();
        progress.put("userId", userId());
        progress.put("time", format(System.currentTimeMillis()));
        ArrayNode all = (ArrayNode) db.get("progresses");
        ObjectNode old = find("progresses", "resourceId", body.path("resourceId").asLong());
        if (old != null && body.has("resourceId")) {
            old.removeAll();
            old.setAll(progress);
        } else {
            all.add(progress);
        }
        return progress;
    }

    // ---- activities (ActivityShareApi) ----

    private Object shareActivity(CourseServer.Request r) {
        ObjectNode activity = find("activities", "activityId", r.path(0));
        if (activity == null) {
            throw CourseServer.notFound("activity " + r.path(0));
        }
        ArrayNode shares = (ArrayNode) activity.get("shares");
        shares.add(obj().put("userId", userId()).put("time", format(System.currentTimeMillis())));
        return obj().put("activityId", r.path(0)).put("shareCount", shares.size())
                .put("message", "Shared \"" + activity.path("title").asText() + "\" (" + shares.size() + ")");
    }

    /** The page of the activity whose "page" is path and whose id is aid, or null. */
    String activityPage(String path, String aid) {
        for (JsonNode activity : db.path("activities")) {
            if (activity.path("page").asText().equals(path) && activity.path("activityId").asText().equals(aid)) {
                String title = activity.path("title").asText().replace("&", "&amp;").replace("<", "&lt;");
                return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>Shared "
                        + activity.path("shares").size() + " times</p></body></html>";
            }
        }
        return null;
    }

    // ---- ads (net side) ----

    /** type, enabled=true (only enabled ones), specialId (ads of every special have 0), position when above 0. */
    private Object ads(CourseServer.Request r) {
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode ad : db.path("ads")) {
            if ((!r.has("type") || ad.path("type").asLong() == r.num("type", 0))
                    && (!"true".equals(r.str("enabled")) || ad.path("enabled").asBoolean())
                    && (ad.path("specialId").asLong() == 0 || ad.path("specialId").asLong() == r.num("specialId", 0))
                    && (r.num("position", 0) <= 0 || ad.path("position").asLong() == r.num("position", 0))) {
                items.add(ad);
            }
        }
        Collections.sort(items, new Comparator<JsonNode>() {
            @Override
            public int compare(JsonNode a, JsonNode b) {
                return Long.compare(a.path("position").asLong(), b.path("position").asLong());
            }
        });
        ObjectNode data = obj();
        data.set("items", CourseServer.page(mapper, items, r.num("page_size", 0), r.num("pageIndex", 1)));
        data.put("totalCount", items.size());
        return entry(data);
    }

    // ---- helpers ----

    private ObjectNode entry(JsonNode data) {
        ObjectNode out = obj().put("code", 0).put("message", "");
        out.set("data", data);
        return out;
    }

    private ObjectNode obj() {
        return mapper.createObjectNode();
    }

    private ObjectNode copy(JsonNode from, String... fields) {
        ObjectNode out = obj();
        for (String f : fields) {
            if (from.has(f)) {
                out.set(f, from.get(f).deepCopy());
            }
        }
        return out;
    }

    private ObjectNode find(String table, String field, Object value) {
        for (JsonNode row : db.path(table)) {
            JsonNode v = row.get(field);
            if (v != null && (value instanceof String ? v.asText().equals(value) : v.asLong() == (Long) value)) {
                return (ObjectNode) row;
            }
        }
        return null;
    }

    private long nextId(String table, String field) {
        long max = 0;
        for (JsonNode row : db.path(table)) {
            max = Math.max(max, row.path(field).asLong());
        }
        return max + 1;
    }

    private static boolean contains(JsonNode array, long value) {
        for (JsonNode v : array) {
            if (v.asLong() == value) {
                return true;
            }
        }
        return false;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time in the data file: " + time);
        }
    }
}
