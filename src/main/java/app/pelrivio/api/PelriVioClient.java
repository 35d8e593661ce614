/*
 * Wraps the Retrofit-built PelriVioApi in a lazily created, shared client, turning plain arguments
 * into the request objects the interface expects. Each public method fills in fixed values (page
 * size, module code, author, media type), calls the matching interface method and returns its
 * Observable without subscribing. getInstance must be used to obtain the client, because the
 * constructor is private and is the only place api is assigned.
 */
package app.pelrivio.api;

import com.fenvolin.pelrivio.net.request.PelriVioListRequest;
import com.fenvolin.pelrivio.net.request.SubmitArticleRequest;
import com.fenvolin.pelrivio.net.response.PelriVioArticleItem;
import com.fenvolin.common.net.RetrofitClient;
import com.fenvolin.common.net.XiaomaResponseBody;
import com.fenvolin.common.utils.LoginManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 公车圈接口封装
 */
public class PelriVioClient {

  /**
   * Assigned once in the constructor; all four request methods delegate to it, so the client is
   * unusable only if construction throws.
   */
  private PelriVioApi api;
  /**
   * Stays null until the first getInstance call creates the shared client.
   */
  private static PelriVioClient instance;
  /**
   * Every path declared in PelriVioApi is resolved against this base.
   */
  private static final String BASE_URL = "https://api.example/";

  private PelriVioClient() {
    RetrofitClient.Builder builder = new RetrofitClient.Builder();
    builder.setDebug(false);
    builder.setBaseUrl(BASE_URL);
    // Retrofit generates the implementation of the PelriVioApi interface here, so the annotations
    // on that interface decide each call's URL and body.
    api = builder.build().getRetrofit().create(PelriVioApi.class);
  }

  /**
   * 获取服务实例
   *
   * @return 接口
   */
  public static PelriVioClient getInstance() {
    // The outer check skips the lock once the client exists; the inner check under the lock stops
    // two threads that both saw null from each building a client.
    if (null == instance) {
      synchronized (PelriVioClient.class) {
        if (null == instance) {
          instance = new PelriVioClient();
        }
      }
    }
    return instance;
  }

  /**
   * 获取默认列表数据
   *
   * @param page 页码
   * @return list
   */
  public Observable<XiaomaResponseBody<List<PelriVioArticleItem>>> fetchDefaultArticles(final int page) {
    PelriVioListRequest request = new PelriVioListRequest();
    // Page size is fixed at 20, and MODE46 is the same code that submitArticle sends.
    request.setLimit(20);
    request.setCode("MODE46");
    // The page is passed through as given; zero or negative values are not checked and reach the
    // server unchanged.
    request.setPage(page);
    return api.fetchArticleList(request);
  }

  /**
   * 获取制定列表数据
   *
   * @param code module code
   * @param page page
   * @return list
   */
  public Observable<XiaomaResponseBody<List<PelriVioArticleItem>>> fetchArticles(String code,
      final int page) {
    PelriVioListRequest request = new PelriVioListRequest();
    request.setLimit(20);
    // The caller's code replaces MODE46 and is not checked, so null is sent as is.
    request.setCode(code);
    request.setPage(page);
    return api.fetchArticleList(request);
  }

  /**
   * 提交文章
   *
   * @param title  标题
   * @param desc   描述
   * @param banner 图片
   * @return 状态
   */
  public Observable<XiaomaResponseBody<Boolean>> submitArticle(String title, String desc, String banner) {
    SubmitArticleRequest request = new SubmitArticleRequest();
    request.setCode("MODE46");
    request.setTitle(title);
    request.setDescription(desc);
    request.setBannerImageUrl(banner);
    // The author is not a parameter; it is read from LoginManager at call time.
    request.setArticleAuthor(LoginManager.getNickName2());
    return api.submitArticle(request);
  }

  /**
   * 上传图片
   *
   * @param imageFile 图片文件
   * @return url
   */
  public Observable<XiaomaResponseBody<String>> uploadImage(File imageFile) {
    // The media type is always image/png, whatever the file's real format.
    RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), imageFile);
    MultipartBody.Part part =
        MultipartBody.Part.createFormData("imageFile", imageFile.getName() + ".png", requestBody);
    return api.uploadImage(part);
  }
}
