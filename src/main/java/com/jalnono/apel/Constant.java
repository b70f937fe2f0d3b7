/*
 * Holds the app's shared configuration: feature flags, server endpoint addresses and the JSON key
 * names used to read responses. Endpoint constants that end in a parameter name followed by an
 * equals sign expect callers to append a value, such as an id, directly to the string. Besides the
 * final constants, three non-final static fields act as process-wide state that any class can
 * overwrite.
 */
package com.jalnono.apel;

public class Constant {
    private static final long serialVersionUID = 1L;

    /**
     * A compile-time constant used as a feature switch; because it is final, changing it takes a
     * rebuild.
     */
    public static final boolean ADMOB_RECIPE_BANNER = false;

    /*
     * To enable google analytics use value 'true' or for disable use 'false'
     */
    public static final boolean ANALYTICS = true;

    /**
     * These three have no initial value, so the strings start as null and the int as 0 until some
     * code assigns them, and every reader in the process sees the same values.
     */
    public static String CATEGORY_TITLE;   // Category page toolbar title
    public static String CATEGORY_IDD;      // Category page id
    public static int GET_SUCCESS_MSG;  // success message from server get responce

    /**
     * Base for every SERVER_URL-derived endpoint below; it ends with a slash, so each suffix
     * starts directly with the script name.
     */
    public static final String SERVER_URL = "https://apel.kampus.example/";

    /**
     * The news endpoints are absolute and do not build on SERVER_URL; the detail one ends in
     * post_id= so a post id is appended to it.
     */
    public static final String V3_BERITA_URL = "https://kampus.example/v3.php?kategori_post&&post_category=berita";
    public static final String V3_BERITA_DETAIL_URL = "https://kampus.example/v3.php?all_post&post_id=";

    public static final String BERITA_URL = "https://kampus.example/";
    /**
     * Unlike BERITA_URL, this has no trailing slash, so a path joined to it must supply its own
     * leading slash.
     */
    public static final String BERITA_URL_IMAGE = "https://kampus.example/uploads";

    /**
     * Each of these is concatenated once at class load from SERVER_URL and a script path; those
     * ending in = take an appended value, for example an article id after article_id= for the
     * comments list.
     */
    public static final String URL_ALL_SLIDER = SERVER_URL + "api.php?slider";
    public static final String IMAGE_UPLOAD_URL = SERVER_URL + "upload/";
    public static final String LOGIN_URL = SERVER_URL + "api.php?task=login";
    public static final String FORGOT_PASSWORD_URL = SERVER_URL + "api.php?task=forgot_password&email=";
    public static final String GET_ALL_AUTHOR_URL = SERVER_URL + "api.php?get_all_authors";
    public static final String GET_ALL_AUTHOR_FOLLOWERS = SERVER_URL + "api.php?get_all_followers";
    public static final String AUTHOR_DETAIL_URL = SERVER_URL + "api.php?author_details&author_id=";
    public static final String SEARCH_ALL_AUTHORS = SERVER_URL + "api.php?search_all_authors&symbol=";
    /**
     * Unlike its neighbours, this one carries a fixed category id and status in the query instead
     * of taking an appended value.
     */
    public static final String ALL_ARTICLE_URL = SERVER_URL + "api.php?all_articles&&cat_id=19&&status=1";
    public static final String ALL_COMMENTS_URL = SERVER_URL + "api.php?all_comments&article_id=";
    public static final String DELETE_ARTICLE_URL = SERVER_URL + "api.php?delete_article&article_id=";
    public static final String SEND_TOKEN_URL = SERVER_URL + "api.php?token=";
    public static final String UPDATE_USER_VERIFICATION = SERVER_URL + "api.php?verify_user&str_user_id=";
    public static final String UPDATE_VIEWS_URL = SERVER_URL + "api.php?update_views&article_id=";
    /**
     * The task= endpoints end without a trailing parameter for appended values.
     */
    public static final String POST_LIKE_URL = SERVER_URL + "api.php?task=post_likes";
    public static final String POST_UNLIKE_URL = SERVER_URL + "api.php?task=post_unlike";
    public static final String POST_FOLLOW_AUTHOR_URL = SERVER_URL + "api.php?task=follow_author";
    public static final String POST_COMMENT_URL = SERVER_URL + "api.php?task=post_comment";
    public static final String POST_REPORT_URL = SERVER_URL + "api.php?task=report_article";
    public static final String URL_CUSTOM_NOTIFICATION = SERVER_URL + "api.php?task=send_custom_notification";
    public static final String UPDATE_INFO_VIEWS_URL = SERVER_URL + "api.php?update_info_views&id_info=";
    public static final String ALL_CATEGORY_URL = SERVER_URL + "api.php?all_categories";
    public static final String AUTHOR_ARTICLES_URL = SERVER_URL + "api.php?author_articles&author_id=";
    public static final String POST_ARTICLE_URL = SERVER_URL + "api.php?task=post_article";
    public static final String EDIT_ARTICLE_URL = SERVER_URL + "api.php?task=edit_article";

    /*DETAIL MAKUL*/
    public static final String MATA_KULIAH_URL = "https://siakad.kampus.example/app/apps_kampus/ipk.php?nim=";
    /**
     * Like the grade endpoint above it, this one ends in nim= so the student number is appended.
     */
    public static final String DETAIL_JADWAL_URL2 = "https://siakad.kampus.example/app/apps_kampus/jadwal.php?nim=";
    /**
     * Built on SERVER_URL like the api.php endpoints, but it names a different script.
     */
    public static final String INFO_URL = SERVER_URL+"api_info.php?all_info";
    /**
     * Field names inside one course entry of the response, not URLs.
     */
    public static final String NAMA_MATA_KULIAH = "matakuliah";
    public static final String SKS_MATA_KULIAH ="sks";
    public static final String KETERANGAN_MATA_KULIAH = "ketarangan";
    public static final String MUTU_MATA_KULIAH = "mutu";
    public static final String ID_MATA_KULIAH = "kode_makul";
    public static final String LINK_PDF_MATA_KULIAH = "pdf";
    public static final String SEMESTER_MATA_KULIAH = "semester";
    public static final String NILAI_KOMULATIF ="nilai_komulatif";
    public static final String KURIKULUM = "kurikulum";

    /*JADWAL KULIAH*/
    public static final String SIAKAD_JADWAL = "daftar_matakuliah";
    /**
     * Keys of one entry in the schedule array named by SIAKAD_JADWAL.
     */
    public static final String JADWAL_ID_MTK = "kode_matakuliah";
    public static final String JADWAL_PROGRAM_STUDI = "program_studi";
    public static final String JADWAL_TANGGAL = "tanggal";
    public static final String JADWAL_HARI = "hari";
    public static final String JADWAL_WAKTU = "jam_mulai";
    public static final String JADWAL_MATA_KULIAH = "nama_matakuliah";
    public static final String JADWAL_RUANGAN = "ruangan";
    public static final String JADWAL_LOKASI = "lokasi";

    /*DETAIL-JADWAL-MATA_KULIAH*/
    public static final String JADWAL_DETAIL_TANGGAL = "tanggal";
    /**
     * JADWAL_DETAIL_TANGGAL and JADWAL_DETAIL_RUANGAN hold the same strings as JADWAL_TANGGAL and
     * JADWAL_RUANGAN, so either constant reads the same field.
     */
    public static final String JADWAL_DETAIL_WAKTU = "waktu";
    public static final String JADWAL_DETAIL_DOSEN = "dosen";
    public static final String JADWAL_DETAIL_RUANGAN = "ruangan";

    /*NILAI SEMESTER*/
    public static final String DETAIL_SEMESTER_URL = SERVER_URL+"nilai-api.php?YOUR_SEMESTER_API_KEY&user_id=";
    /**
     * USER_TAHUN_AKADEMIK reads the field named semester, the same key as SEMESTER_MATA_KULIAH.
     */
    public static final String USER_ID_SEMESTER = "id_semester";
    public static final String USER_NAMA_SEMESTER = "nama_semester";
    public static final String USER_TAHUN_AKADEMIK = "semester";

    /*DETAIL NILAIM MATA KULIAH*/

    public static final String USER_DETAIL_NILAI_URL = SERVER_URL+"nilai-api.php?YOUR_NILAI_API_KEY&user_id=";

    /**
     * Grade response keys; USER_ID_NILAI and USER_NIM_NILAI share their values with USER_LOGIN_ID
     * and USER_NIM, and USER_ID_SEMESTER_NILAI shares its value with USER_ID_SEMESTER.
     */
    public static final String USER_ID_NILAI = "user_id";
    public static final String USER_NIM_NILAI = "nomor_induk";
    public static final String USER_NAME_NILAI ="user_name";
    public static final String USER_FAKULTAS_NILAI = "fakultas";
    public static final String USER_ID_SEMESTER_NILAI = "id_semester";
    public static final String USER_CURRENT_SEMESTER = "current_semester";
    public static final String USER_ANGKA_MUTU = "angka_mutu";
    public static final String USER_HURUF_MUTU = "huruf_mutu";
    public static final String USER_NILAI_IPK = "nilai_ipk";

    /**
     * Name of the array that holds the student grade records.
     */
    public static final String USER_ARRAY_NILAI = "mahasiswa";
    /* Array name of Berita JSON data */
    public static final String BERITA_ARRAY_NAME = "berita";

    /* Keys of Berita JSON data */
    public static final String BERITA_ID = "post_id";
    /**
     * BeritaJSONParser reads these five keys, so they must match the field names in the news JSON
     * exactly.
     */
    public static final String BERITA_JUDUL = "judul";
    public static final String BERITA_KONTEN = "konten";
    public static final String BERITA_KATEGORI = "kategori";
    public static final String BERITA_IMAGE = "gambar";

    /*IMAGE*/
    public static final String CATEGORY_IMAGE = "category_image";

    /*KEY_INFO*/
    public static final String INFO_ARRAY ="info";
    /**
     * Keys of one info entry; INFO_DATE and INFO_VIEW have the same values as the article
     * publish-date and views keys.
     */
    public static final String INFO_ID="id_info";
    public static final String INFO_JUDUL ="title";
    public static final String INFO_KETERANGAN ="keterangan";
    public static final String INFO_IMAGE ="info_image";
    public static final String INFO_DATE ="publish_date";
    public static final String INFO_VIEW ="views";

    public static final String USER_ARRAY_DATA ="data_nilai";
    public static final String USER_ARRAY_MATA_KULIAH = "daftar_transkrip";

    /*USER*/
    public static final String USER_ID = "author_id";
    /**
     * Profile keys; USER_ID reads author_id rather than user_id, and USER_FAKULTAS holds the same
     * string as FAKULTAS_NAME.
     */
    public static final String USER_NAME = "user_name";
    public static final String USER_EMAIL = "email";
    public static final String USER_PROFILE_PIC = "profile_pic";
    public static final String USER_COUNTRY = "country";
    public static final String USER_CITY = "city";
    public static final String USER_TOTAL_FOLLOWERS = "followers";
    public static final String USER_TOTAL_FOLLOWING = "following";
    public static final String USER_TOTAL_ARTICLES = "total_articles";
    public static final String USER_FAKULTAS = "fakultas_name";
    public static final String USER_PROGRAM_STUDI = "pst_name";
    public static final String USER_ABOUT_ME = "about";
    public static final String USER_MATA_KULIAH = "mata_kuliah";
    public static final String USER_NIM = "nomor_induk";
    public static final String USER_ANGKATAN = "angkatan";
    public static final String USER_NOMOR_HP = "nomor_hp";
    public static final String USER_JENJANG = "jenjang";
    public static final String USER_IS_VERIFIED = "is_verified";
    public static final String USER_SKU = "sku";


    /* Array name of Fakultas JSON data */

    public static final String FAKULTAS_ARRAY_NAME = "howtodo";
    /* Keys of Fakultas JSON data */
    public static final String FAKULTAS_ID = "fakultas_id";
    public static final String FAKULTAS_NAME = "fakultas_name";
    public static final String TOTAL_FAKULTAS = "total_fakultas";


    /* Array name of Category JSON data */
    public static final String CATEGORY_ARRAY_NAME = "howtodo";

    /* Keys of Category JSON data */
    public static final String CATEGORY_CID = "cid";
    /**
     * FAKULTAS_ARRAY_NAME, CATEGORY_ARRAY_NAME, USER_LOGIN_ARRAY and CAT_ARRAY all hold one
     * identical string, so those responses share a single top-level array key.
     */
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_ARTICLES = "total_articles";


    /* Keys of Authors JSON data */
    public static final String AUTHOR_ID = "author_id";
    /**
     * Author keys carry an author_ prefix, unlike the USER keys that read similar profile fields
     * without one.
     */
    public static final String AUTHOR_NAME = "author_name";
    public static final String AUTHOR_PIC = "author_pic";
    public static final String AUTHOR_VERIFICATION = "author_verification";
    public static final String AUTHOR_CITY = "author_city";
    public static final String AUTHOR_COUNTRY = "author_country";
    public static final String AUTHOR_FOLLOWERS = "author_followers";
    public static final String AUTHOR_LOGINTYPE = "author_logintype";
    public static final String AUTHOR_EMAIL = "author_email";

    /* Array name of user login JSON data */
    public static final String USER_LOGIN_ARRAY = "howtodo";
    /* Status keys of user login JSON data */
    public static final String USER_LOGIN_MSG = "msg";
    /**
     * A value, not a key: the expected content of the USER_LOGIN_MSG field after a successful
     * login.
     */
    public static final String USER_LOGIN_SUCESS = "Success";

    /* Keys of user login JSON data */
    public static final String USER_LOGIN_ID = "user_id";
    /**
     * Login keys reuse the USER profile strings; for example, both USER_LOGIN_MAIL and USER_EMAIL
     * read email.
     */
    public static final String USER_LOGIN_NAME = "user_name";
    public static final String USER_LOGIN_MAIL = "email";
    public static final String USER_LOGIN_COUNTRY = "country";
    public static final String USER_LOGIN_CITY = "city";
    public static final String USER_LOGIN_PROFILE_IMAGE = "profile_pic";
    public static final String USER_LOGIN_NIM = "nomor_induk";



    /**
     * Keys of one comment entry; COMMENT_ID holds the same value, id, as ARTICLE__ITEM_ID.
     */
    public static final String COMMENT_ID = "id";
    public static final String COMMENT_USER_ID = "user_id";
    public static final String COMMENT_USER_NAME = "user_name";
    public static final String COMMENT_TEXT = "comment";
    public static final String COMMENT_USER_IMAGE = "user_image";
    public static final String COMMENT_ARTICLE_ID = "article_id";

    //custom slider model
    public static final String SLIDER_NAME = "name";
    /**
     * Keys of one entry in the custom slider model.
     */
    public static final String SLIDER_IMAGE = "image";
    public static final String SLIDER_LINK = "link";


    /* Array name of article JSON data */
    public static final String CAT_ARRAY = "howtodo";
    /* Keys of article JSON data */
    public static final String ARTICLE__ITEM_ID = "id";
    /**
     * Keys of one article entry; the double underscore is part of each identifier.
     */
    public static final String ARTICLE__ITEM_TITLE = "title";
    public static final String ARTICLE__ITEM_INTRODUCTION = "introduction";
    public static final String ARTICLE__ITEM_CAT_NAME = "cat_name";
    public static final String ARTICLE__ITEM_YOUTUBE = "youtube";
    public static final String ARTICLE__ITEM_STEPS = "steps";
    public static final String ARTICLE__ITEM_TAGS = "tags";
    public static final String ARTICLE__ITEM_PUBLISHED_DATE = "publish_date";
    public static final String ARTICLE__ITEM_IMAGE = "article_image";
    public static final String ARTICLE__ITEM_COMMENTS = "comments";
    public static final String ARTICLE__ITEM_VIEWS = "views";
    public static final String ARTICLE__ITEM_LIKES = "article_likes";
    public static final String ARTICLE__ITEM_USER_LIKE_EXIST = "user_like_exist";
    public static final String ARTICLE__ITEM_CAT_ID = "cat_id";
    public static final String ARTICLE__ITEM_USER_ID = "user_id";
    public static final String ARTICLE__ITEM_SUMBER = "sumber";
    public static final String ARTICLE__ITEM_USER_LOGIN_TYPE = "logintype";


    /**
     * Part of the same article key set as the block above.
     */
    public static final String ARTICLE__ITEM_PUBLISHED_BY = "published_by";

}
