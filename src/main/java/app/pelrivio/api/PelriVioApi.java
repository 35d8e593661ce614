package app.pelrivio.api;

import com.fenvolin.pelrivio.net.request.PelriVioListRequest;
import com.fenvolin.pelrivio.net.request.SubmitArticleRequest;
import com.fenvolin.pelrivio.net.response.PelriVioArticleItem;
import com.fenvolin.common.net.XiaomaResponseBody;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 公车圈接口请求声明
 */
interface PelriVioApi {

  /**
   * 资讯列表
   *
   * @param request request
   * @return list
   */
  @POST("/app/common/v2/user/getCommonMsgList")
  Observable<XiaomaResponseBody<List<PelriVioArticleItem>>> fetchArticleList(
      @Body PelriVioListRequest request);

  /**
   * 提交资讯
   *
   * @param request request
   * @return 状态
   */
  @POST("/app/common/v2/user/releaseProgram")
  Observable<XiaomaResponseBody<Boolean>> submitArticle(@Body SubmitArticleRequest request);

  /**
   * 图片上传接口
   *
   * @param requestBody body
   * @return url
   */
  @Multipart
  @POST("/app/v2/common/img/upload")
  Observable<XiaomaResponseBody<String>> uploadImage(@Part MultipartBody.Part requestBody);
}
