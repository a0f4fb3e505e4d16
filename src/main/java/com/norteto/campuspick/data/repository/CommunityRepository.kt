/*
 * Turns the app's community actions into calls on three remote services and keeps the user's block
 * lists on the device. Most suspend methods convert numeric ids, flags and cursors to strings,
 * call CommunityService or ChatService, and hand the response's result to setResult. Block lists
 * for users, articles and per-article anonymous nicknames are read from PreferencesProvider,
 * changed in memory, and written back whole under fixed keys. Attachments take a separate path
 * through ArticleAttachService: saveAttachToS3 posts a file as a form built from an S3Provider,
 * and createThumbnail sends a JSON job and checks the text reply.
 */
package com.norteto.campuspick.data.repository

import com.norteto.campuspick.data.model.AttachData
import com.norteto.campuspick.data.model.S3Provider
import com.norteto.campuspick.data.service.ArticleAttachService
import com.norteto.campuspick.data.service.ChatService
import com.norteto.campuspick.data.service.CommunityService
import com.norteto.data.core.PreferencesProvider
import com.norteto.data.core.Result
import com.norteto.data.core.setResult
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class CommunityRepository(
    private val communityService: CommunityService,
    private val articleAttachService: ArticleAttachService,
    private val chatService: ChatService,
    private val preferencesProvider: PreferencesProvider
) {
    /**
     * Changing any of these key strings leaves block lists already stored under the old key
     * unreadable by this class.
     */
    companion object {
        private const val PREF_KEY_BLOCKED_USER = "cp_blocked_user"
        private const val PREF_KEY_BLOCKED_ARTICLE = "cp_blocked_article"
        private const val PREF_KEY_BLOCKED_ANONYM = "cp_blocked_anonym"
    }

    /**
     * Used only by saveArticle to turn the attachment and link lists into JSON strings.
     */
    private val gson = Gson()

    // Plain-text multipart form field
    private fun String.toRequestBody(): RequestBody =
        RequestBody.create("text/plain".toMediaTypeOrNull(), this)

    suspend fun findCommunityAnonymInfo() = setResult {
        communityService.findCommunityAnonymInfo().result
    }

    suspend fun getArticleList(
        boardId: String,
        beforeId: Long?,
        keyword: String,
    ) = setResult {
        // The safe call keeps a missing cursor as null instead of producing the string "null".
        communityService.getArticleList(boardId, beforeId?.toString(), keyword).result
    }

    /**
     * Falls back to a new empty set that is not stored, so adding to the returned set changes
     * nothing; setBlockedAnonymByArticle is the method that persists a nickname.
     */
    fun getBlockedAnonymByArticle(articleId: Long): HashSet<String> {
        val blockedAnonymList =
            preferencesProvider.getHashMap<Long, HashSet<String>>(PREF_KEY_BLOCKED_ANONYM)
        return blockedAnonymList[articleId] ?: hashSetOf()
    }

    /**
     * setBlockedArticle adds to the set returned here and writes it back, so this read is the
     * first half of that update.
     */
    fun getBlockedArticle(): HashSet<Long> {
        return preferencesProvider.getHashSet(PREF_KEY_BLOCKED_ARTICLE)
    }

    fun getBlockedUser(): HashSet<Long> {
        return preferencesProvider.getHashSet(PREF_KEY_BLOCKED_USER)
    }

    suspend fun getChatUnreadCount() = setResult {
        chatService.getChatUnreadCount().result
    }

    suspend fun getCommentList(
        articleId: Long,
        afterId: Long?,
        needBoard: Boolean,
    ) = setResult {
        // needBoard true is sent as "true", but false becomes null, so the string "false" is never
        // sent.
        communityService.getCommentList(
            articleId.toString(),
            afterId?.toString(),
            if (needBoard) "true" else null,
        ).result
    }

    suspend fun getCommunity(id: Long) = setResult {
        communityService.getCommunity(id.toString()).result
    }

    suspend fun getCommunityList(keyword: String) = setResult {
        communityService.getCommunityList(keyword).result
    }

    suspend fun removeArticle(articleId: Long): Result<Unit> = setResult {
        communityService.removeArticle(articleId.toString()).result
    }

    suspend fun removeArticleScrap(articleId: Long) = setResult {
        communityService.removeArticleScrap(articleId.toString()).result
    }

    suspend fun removeArticleVote(articleId: Long) = setResult {
        communityService.removeArticleVote(articleId.toString()).result
    }

    suspend fun removeComment(commentId: Long): Result<Unit> = setResult {
        communityService.removeComment(commentId.toString()).result
    }

    suspend fun removeCommunityPick(communityId: Long): Result<Unit> = setResult {
        communityService.removeCommunityPick(communityId.toString()).result
    }

    suspend fun reportArticle(
        articleId: Long,
        reasonIndex: Int,
    ): Result<Unit> = setResult {
        communityService.reportArticle(articleId.toString(), reasonIndex.toString()).result
    }

    suspend fun reportComment(
        commentId: Long,
        reasonIndex: Int,
    ): Result<Unit> = setResult {
        communityService.reportComment(commentId.toString(), reasonIndex.toString()).result
    }

    suspend fun saveArticle(
        boardId: Long,
        text: String,
        isAnonym: Boolean,
        attachDataList: List<AttachData>,
        attachLinkIdList: List<Long>,
    ): Result<Unit> = setResult {
        // Anonymity goes out as "1" or "0"; empty lists become null rather than "[]", and a link
        // list of 12 and 40 is sent as "[12,40]".
        communityService.saveArticle(
            boardId.toString(),
            text,
            if (isAnonym) "1" else "0",
            if (attachDataList.isNotEmpty()) gson.toJson(attachDataList) else null,
            if (attachLinkIdList.isNotEmpty()) gson.toJson(attachLinkIdList) else null,
        ).result
    }

    suspend fun saveArticleAttach(
        boardId: Long,
        fileName: String,
        fileSize: Long,
    ) = setResult {
        communityService.saveArticleAttach(boardId.toString(), fileName, fileSize.toString()).result
    }

    suspend fun saveArticleLink(url: String) = setResult {
        communityService.saveArticleLink(url).result
    }

    suspend fun saveArticleScrap(articleId: Long) = setResult {
        communityService.saveArticleScrap(articleId.toString()).result
    }

    suspend fun saveArticleVote(articleId: Long) = setResult {
        communityService.saveArticleVote(articleId.toString()).result
    }

    suspend fun saveAttachToS3(
        s3Path: String,
        s3Provider: S3Provider,
        fileBody: RequestBody,
    ): Result<Unit> {
        val url = "https://${s3Provider.bucket}.s3.${s3Provider.region}.amazonaws.com/"

        // Fields of the presigned S3 POST form
        val bodyMap = linkedMapOf(
            "Content-Type" to "image/jpeg".toRequestBody(),
            "acl" to s3Provider.acl.toRequestBody(),
            "policy" to s3Provider.policy.toRequestBody(),
            "X-amz-algorithm" to s3Provider.alogrithm.toRequestBody(),
            "X-amz-credential" to s3Provider.credential.toRequestBody(),
            "X-amz-date" to s3Provider.date.toRequestBody(),
            "X-amz-expires" to s3Provider.expires.toRequestBody(),
            "X-amz-signature" to s3Provider.signature.toRequestBody(),
            "key" to s3Path.toRequestBody(),
            "file" to fileBody,
        )

        // Any exception from the upload becomes Result.Error; when the call returns, its response
        // is not inspected and Success is returned.
        return try {
            articleAttachService.saveAttachToS3(url, bodyMap)
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun saveComment(
        articleId: Long,
        isAnonym: Boolean,
        text: String,
        parentCommentId: Long?,
    ) = setResult {
        // A null parentCommentId stays null, the same as the other optional ids in this class.
        communityService.saveComment(
            articleId.toString(), if (isAnonym) "1" else "0", text, parentCommentId?.toString()
        ).result
    }

    suspend fun saveCommunityPick(communityId: Long, password: String): Result<Unit> = setResult {
        communityService.saveCommunityPick(communityId.toString(), password).result
    }

    /**
     * The whole nickname map is loaded, the set for this article id is created if absent, the
     * nickname is added, and the full map is stored again; adding a nickname already present
     * leaves the set unchanged.
     */
    fun setBlockedAnonymByArticle(id: Long, nickname: String) {
        val blockedAnonymList =
            preferencesProvider.getHashMap<Long, HashSet<String>>(PREF_KEY_BLOCKED_ANONYM)
        val list = blockedAnonymList[id] ?: hashSetOf()
        list.add(nickname)
        // Needed when the set was newly created, since only then is it not yet in the map.
        blockedAnonymList[id] = list
        preferencesProvider.putHashMap(PREF_KEY_BLOCKED_ANONYM, blockedAnonymList)
    }

    /**
     * Read, add, write back: the set is a HashSet, so blocking the same article twice stores it
     * once.
     */
    fun setBlockedArticle(id: Long) {
        val blockedArticleList = getBlockedArticle()
        blockedArticleList.add(id)
        preferencesProvider.putHashSet(PREF_KEY_BLOCKED_ARTICLE, blockedArticleList)
    }

    /**
     * Same read-add-write sequence as setBlockedArticle, under the user key.
     */
    fun setBlockedUser(id: Long) {
        val blockedUserList = getBlockedUser()
        blockedUserList.add(id)
        preferencesProvider.putHashSet(PREF_KEY_BLOCKED_USER, blockedUserList)
    }

    suspend fun setNotice(articleId: Long): Result<Unit> = setResult {
        communityService.setNotice(articleId.toString()).result
    }

    suspend fun createThumbnail(
        srcKey: String,
        dstKey: String,
        bucket: String
    ): Result<String> {
        // Builds a body shaped as {"s3":{"srcKey":…,"dstKey":…,"bucket":…}} sent as
        // application/json.
        val payload = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            JSONObject()
                .put(
                    "s3",
                    JSONObject()
                        .put("srcKey", srcKey)
                        .put("dstKey", dstKey)
                        .put("bucket", bucket)
                )
                .toString()
        )

        // The "success" check is case-sensitive; a reply without it yields an Error holding an
        // Exception with no message, while a thrown exception is passed through as the Error's
        // cause.
        return try {
            val result = articleAttachService.createThumbnail(payload)
            // The thumbnail service answers with a text that contains "success" when it worked
            if (result.contains("success")) Result.Success(result) else Result.Error(Exception())
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
