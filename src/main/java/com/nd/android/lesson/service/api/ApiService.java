/*
 * Declares the REST calls of the lesson client as a Retrofit interface. AppClient builds four
 * implementations, each with its own endpoint, request interceptor and error handling, so the same
 * method can reach a different host depending on which proxy calls it. Methods that return a model
 * block the calling thread and return the decoded body. Methods that return Observable send their
 * request only when subscribed. Several paths are declared more than once, as blocking and
 * Observable pairs or with different query filters, so a change to one path usually needs the same
 * change to its twins.
 */
package com.nd.android.lesson.service.api;

import com.nd.android.lesson.model.AdditionalCourseEvaluate;
import com.nd.android.lesson.model.AddressWrapper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.model.CouponCode;
import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.model.CourseType;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.model.SaveCourseEvaluate;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.android.lesson.model.ValueOfUserId;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.model.Advertisement;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

public interface ApiService {

    /**
     * Blocking twin of getCourseInfoAsync, with the same path, but this one takes a long id and
     * the async one takes an int.
     */
    @GET("/courses/{course_id}/details")
    CourseInfo getCourseInfo(@Path("course_id") long course_id);

    /**
     * Shares its path with getRecommendedCoursesByStatus. This variant sends no status parameter.
     */
    @GET("/courses/findbyapptype")
    CourseRecommendedList getRecommendedCourses(@Query("page_size") int page_size, @Query("page_no") int page_no,
                                                @Query("app_type") int app_type);

    /**
     * The course types (app types) of a course package; 0 is every package.
     */
    @GET("/courses/apptypes")
    Observable<List<CourseType>> getCourseTypes(@Query("package_id") int packageId);

    /**
     * Blocking twin of getChaptersAsync. CourseDetailRepo calls it as one of the four requests
     * behind a course detail.
     */
    @GET("/courses/{course_id}/catalogs")
    Chapter getChapters(@Path("course_id") long course_id);

    @GET("/courses/{course_id}/totalevaluate")
    CourseTotalEvaluate getTotalEvaluate(@Path("course_id") long course_id);

    /**
     * isSug goes as a query flag. CourseDetailRepo always passes true, and EvaluateRepo passes its
     * hasText argument through.
     */
    @GET("/courses/{course_id}/evaluates")
    CourseEvaluates getCourseEvaluates(@Path("course_id") long course_id,
                                       @Query("page_size") int page_size,
                                       @Query("page_no") int page_no,
                                       @Query("isSug") boolean isSug);

    @GET("/courses/findbyapptype")
    CourseRecommendedList getRecommendedCoursesByStatus(@Query("page_size") int page_size, @Query("page_no") int page_no,
                                                        @Query("app_type") int app_type, @Query("status") int status);

    /**
     * One page of enrolments. EnrolmentRepo writes each page it gets into the local store.
     */
    @GET("/enrolments")
    EnrolmentsCourses getEnrolments(@Query("page_size") int page_size, @Query("page_no") int page_no);

    /**
     * The live course id is a String path segment, unlike the numeric course ids used elsewhere.
     */
    @GET("/livecourseschedules/{live_course_id}")
    LiveCourseDetail getLiveCourseDetail(@Path("live_course_id") String live_course_id);

    /**
     * Four methods read /usercoupons and differ only in the query filters they add. This one adds
     * only paging.
     */
    @GET("/usercoupons")
    Coupons getCoupons(@Query("page_size") int page_size, @Query("page_no") int page_no);

    /**
     * Primitive int parameters are always sent, so usable is present on every call.
     */
    @GET("/usercoupons")
    Coupons getUsableCouponPage(@Query("page_size") int pageSize, @Query("page_no") int pageNo,
                                @Query("usable") int usable);

    /**
     * OrderRepo calls this with page size 1, page 1 and usable 1, so it gets at most one coupon
     * that fits the course and price.
     */
    @GET("/usercoupons")
    Coupons getUsableCoupons(@Query("page_size") int pageSize, @Query("page_no") int pageNo,
                             @Query("usable") int usable, @Query("course_id") long course_id,
                             @Query("price") int price);

    /**
     * Filters by status and is_late instead of usable.
     */
    @GET("/usercoupons")
    Coupons getCouponsByStatus(@Query("page_size") int pageSize, @Query("page_no") int pageNo,
                               @Query("status") int status, @Query("is_late") int isLate);

    /**
     * The whole response body is decoded as a single int.
     */
    @GET("/accounts/balance")
    int getBalance();

    /**
     * OrderRepo sets the platform, pay channel and platform code on the request before it is
     * posted.
     */
    @POST("/orders")
    OrderInfoResponse createOrder(@Body OrderInfoRequest request);

    /**
     * Takes an int course id but a long user id. EvaluateRepo supplies the current user's id.
     */
    @GET("/courses/{course_id}/evaluates/findbyuser")
    CourseEvaluate getUserCourseEvaluate(@Path("course_id") int course_id,
                                         @Query("user_id") long user_id);

    /**
     * Returns the same list type as the recommended-course calls.
     */
    @GET("/coupons/{coupon_id}/courses")
    CourseRecommendedList getCouponCourses(@Path("coupon_id") int couponId,
                                           @Query("page_size") int page_size,
                                           @Query("page_no") int page_no);

    /**
     * Returns the decoded body as an ArrayList without any paging object.
     */
    @GET("/specials/courses")
    ArrayList<SpecialCourses> getSpecialCourses(@Query("size") int size, @Query("special_id") int special_id);

    @GET("/courses/{course_id}")
    SimpleCourse getSimpleCourse(@Path("course_id") long course_id);

    /**
     * Blocking twin of getSpecialLiveSchedulesAsync, which uses the same path and parameter.
     */
    @GET("/specials/livecourseschedules")
    ArrayList<LiveCourseSchedules> getSpecialLiveSchedules(@Query("special_id") int special_id);

    @GET("/specials/livecourseschedules")
    Observable<List<LiveCourseSchedules>> getSpecialLiveSchedulesAsync(@Query("special_id") int special_id);


    /**
     * Recent schedules filtered only by status.
     */
    @GET("/livecourseschedules/recent")
    ArrayList<LiveCourseSchedules> getRecentLiveSchedules(@Query("status") int status);

    /**
     * A page of the live schedules of a course package: unfinished keeps those not over, joined
     * those of the courses the user joined.
     */
    @GET("/livecourseschedules")
    Observable<List<LiveCourseSchedules>> getLiveSchedules(@Query("package_id") int packageId,
                                                           @Query("unfinished") boolean unfinished,
                                                           @Query("joined") boolean joined,
                                                           @Query("page_size") int pageSize,
                                                           @Query("page_no") int pageNo);

    /**
     * Schedules of the given user id.
     */
    @GET("/livecourseschedules/findbyuser")
    ArrayList<LiveCourseSchedules> getUserLiveSchedules(@Query("user_id") long user_id);

    /**
     * Takes the live schedule off the signed-in user's schedules.
     */
    @DELETE("/livecourseschedules/{schedule_id}")
    Response deleteLiveSchedule(@Path("schedule_id") int schedule_id);

    /**
     * A POST with no body. The reply is wrapped in BaseEntry, so callers must check the envelope
     * for an error before reading its data.
     */
    @POST("/user/getinformation")
    BaseEntry<PersonalInfo> getPersonalInfo();

    /**
     * Returns an Observable; AddressRepo hands it out as is.
     */
    @GET("/userpayaddresses")
    Observable<AddressWrapper> getAddressesAsync();

    /**
     * Declared as String, so AppClient's converter returns the raw response text instead of
     * parsing it as JSON.
     */
    @POST("/courses/resources/progresses")
    String saveStudyProgress(@Body StudyProgress studyProgress);

    /**
     * One page of order flow history.
     */
    @GET("/orders/flowhistorys")
    ConsumptionDetails getConsumptionDetails(@Query("page_size") int pageSize, @Query("page_no") int pageNo);

    /**
     * AdvertisementRepo calls this on the net client and passes the app's versionCode as
     * clientver.
     */
    @GET("/carouselad/search")
    BaseEntry<Advertisement> getAdvertisements(@Query("type") int type, @Query("pageIndex") int pageIndex, @Query("page_size") int pageSize,
                                               @Query("enabled") boolean enabled, @Query("specialId") int specialId, @Query("position") int position,
                                               @Query("clientver") int clientver);

    /**
     * Blocking twin of isCourseOpenAsync. The boxed Boolean is returned unchanged.
     */
    @GET("/courses/{course_id}/open")
    Boolean isCourseOpen(@Path("course_id") long courseId);

    @GET("/courses/{course_id}/open")
    Observable<Boolean> isCourseOpenAsync(@Path("course_id") long courseId);

    /**
     * Whether the signed-in user has joined the course.
     */
    @GET("/courses/{course_id}/joined")
    Observable<Boolean> hasJoinedCourse(@Path("course_id") long courseId);

    /**
     * Returns an Observable of the wrapped user id; UidRepo passes it through.
     */
    @GET("/users/uid")
    Observable<ValueOfUserId> getUserIdAsync();

    /**
     * Observable twin of getCourseInfo, taking an int id.
     */
    @GET("/courses/{course_id}/details")
    Observable<CourseInfo> getCourseInfoAsync(@Path("course_id") int course_id);

    /**
     * Observable twin of getChapters, taking an int id.
     */
    @GET("/courses/{course_id}/catalogs")
    Observable<Chapter> getChaptersAsync(@Path("course_id") int course_id);


    /**
     * Replaces an existing evaluation, addressed by its id, with the body sent.
     */
    @PUT("/evaluates/{evaluate_id}")
    CourseEvaluate updateCourseEvaluate(@Path("evaluate_id") int evaluate_id,@Body AdditionalCourseEvaluate courseEvaluate);

    /**
     * Creates an evaluation from the body and returns the stored one.
     */
    @POST("/evaluates")
    CourseEvaluate saveCourseEvaluate(@Body SaveCourseEvaluate evaluate);

    /**
     * The coupon code travels as a query parameter and the member id as the request body.
     */
    @POST("/usercoupons")
    Observable<CouponCode> exchangeCoupon(@Query("coupon_code") String coupon_code, @Body String member_id);

}
