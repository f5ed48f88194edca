/*
 * Uploads attachments and photos. upload takes an unsynced Anexo that has a local path, and
 * prepareToSend compresses images when needed. The private uploadFile then reads the file into
 * Base64. PDFs go to S3 through TransferUtility with keys read from an asset JSON, and other files
 * go through FileS3Business.uploadPic. On success the attachment's URL and synced flag are saved
 * via AnexoBusiness. The public overloads reuse the same path with no attachment and report
 * through OnUploadProgressCompleted, the bitmap one after writing a resized JPEG. The static
 * sincronizando flag is raised for an attachment upload and cleared by several completion and
 * failure branches.
 */
package com.framework.tangerino.core.model.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.util.StringUtils;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.util.FileUtils;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.helpers.BitmapHelper;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.util.helpers.PhotoHelper;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.dao.FuncionarioDAO;
import com.framework.tangerino.core.model.entity.AwsKeys;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

public class AmazonS3Business {

    /**
     * Last file handed to uploadFile by prepareToSend, assigned after that call returns.
     */
    private File file;

    /**
     * Attachment of the current upload call; upload returns it with whatever URL and flags the
     * synchronous steps set.
     */
    private Anexo anexo;

    /**
     * Static, so it is shared by every instance; for PDFs it is cleared only when the transfer
     * listener sees COMPLETED.
     */
    private static boolean sincronizando = false;

    private int tryCount = 0;

    @Inject
    private FuncionarioDAO funcionarioDAO;

    @AndroidContext
    private Context context;

    @Inject
    private AnexoBusiness anexoBusiness;

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    @Inject
    private FileS3Business fileS3Business;

    /**
     * synchronized so that concurrent calls on one instance cannot overwrite this.anexo
     * mid-upload. It acts only on a non-null attachment with a non-empty local URL that is not yet
     * synced, and otherwise returns the input untouched. Any Throwable is logged and clears the
     * flag.
     */
    public synchronized Anexo upload(Anexo anexo) {

        try {
            this.tryCount = 0;

            this.anexo = anexo;

            if (anexo != null && ObjectUtils.isNotEmptyOrNull(anexo.getUrlLocal()) && !anexo.isSincronizado()) {
                sincronizando = true;


                System.out.println("#sync enviando anexo para amazon " + anexo.toString());
                prepareToSend(this.anexo);
            }
        } catch (Throwable err) {
            logTangerinoBusiness.logError(LogTipo.ANEXO, err, null, "AmazonS3Business::upload");
            sincronizando = false;
            err.printStackTrace();
        }
        return this.anexo;
    }

    private void prepareToSend(Anexo anexo) {
        File imageAtached = new File(anexo.getUrlLocal());
        // Size in KB by integer division: a 1,536,000-byte file gives 1500, which is over the 500
        // limit.
        Long fileSize = (imageAtached != null ? imageAtached.length() : 0) / 1024L;


        // Comprime imagens ainda não comprimidas ou maiores que 500 KB
        if (!anexo.isCompressed() || fileSize > 500) {
            // Non-image types skip compression and keep the original file.
            if (anexo.getType() == TipoAnexoEnum.IMAGEM) {
                double taxaQualidade = 500.0d / fileSize.doubleValue();

                double qualidade = Math.abs(taxaQualidade * 100);

                File newFile;

                // compressImage returns a path; if no file exists there, the original is kept and
                // compressed stays false, so a later upload tries compressing again.
                String attachPath = BitmapHelper.compressImage(this.context, anexo.getUrlLocal(), anexo.isCompressed());
                newFile = new File(attachPath);
                if (!newFile.exists()) {
                    newFile = new File(anexo.getUrlLocal());
                } else {
                    anexo.setCompressed(true);
                }
                imageAtached = newFile;
            } else {
                imageAtached = new File(anexo.getUrlLocal());
            }
        }


        uploadFile(anexo, imageAtached, null);
        this.file = imageAtached;
    }

    /**
     * Resizes through BitmapHelper with 1000 and writes the result as JPEG at quality 100; errors
     * are logged and swallowed, so the caller goes on to upload whatever was written.
     */
    private void writeBitmapFile(File file, Bitmap bitmap) {

        try {

            FileOutputStream out = new FileOutputStream(file);

            bitmap = BitmapHelper.getResizedBitmap(bitmap, 1000);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();

            out.close();
        }
        catch ( Exception err ) {
            logTangerinoBusiness.logError(LogTipo.ANEXO, err);
            err.printStackTrace();
        }

    }

    /**
     * The PDF branch never calls either method; the other branches call exactly one of them when a
     * callback is given.
     */
    public static interface OnUploadProgressCompleted {

        void onUploadProgressCompleted(String url);

        void onUploadProgressError();

    }

    /**
     * No attachment record is passed, so the timestamp name is used and only the callback receives
     * the URL.
     */
    public void uploadFile(File file, OnUploadProgressCompleted onUploadProgressCompleted) {
        this.uploadFile(null, file, onUploadProgressCompleted);
    }

    public void uploadFile(Bitmap bitmap, OnUploadProgressCompleted onUploadProgressCompleted) {

        try {

            // Suffix "-<id>-<employer code>" when someone is logged in; for example, id 42 and
            // code X give a name of a random UUID followed by "-42-X.jpeg".
            String idTela = "";

            if (this.funcionarioDAO.findLoggedFuncionario() != null) {
                idTela = "-".concat(this.funcionarioDAO.findLoggedFuncionario().getId().toString()).concat("-").concat(this.funcionarioDAO.findLoggedFuncionario().getEmpregador().getCodigoEmpregador());
            }

            // A file supplied by PhotoHelper takes priority; otherwise a new file is created in
            // the cache directory.
            File file = PhotoHelper.getFile();
            if (file == null)
                file = new File(context.getCacheDir(), UUID.randomUUID().toString() + idTela + ".jpeg");
            writeBitmapFile(file, bitmap);

            // Readable by the owner only.
            file.setReadable(true, true);

            this.uploadFile(null, file, onUploadProgressCompleted);

        } catch (Exception err) {
            logTangerinoBusiness.logError(LogTipo.ANEXO, err);
            err.printStackTrace();
        }
    }

    /**
     * Wraps the message in JSON under FAIL_REASON and logs it as info.
     */
    private void sendLog(String message) {
        JsonObject log = new JsonObject();
        log.addProperty("FAIL_REASON", message);
        logTangerinoBusiness.logInfo(LogTipo.ANEXO, log.toString(), "AmazonS3Business :: uploadFile");
    }

    /**
     * Reads the file with one read call into a buffer slightly larger than the file and
     * Base64-encodes only the bytes returned.
     */
    private void uploadFile(Anexo anexo, File foto, OnUploadProgressCompleted onUploadProgressCompleted) {
        byte bytes[] = new byte[(int) foto.length() + 100];
        try {
            int lidos;
            try (FileInputStream in = new FileInputStream(foto)) {
                lidos = in.read(bytes);
            }
            String img = Base64.encodeToString(bytes, 0, lidos, Base64.DEFAULT);
            // A blank encoding clears the flag, reports an error to the callback and saves
            // nothing.
            if (StringUtils.isBlank(img)) {
                sincronizando = false;
                if (onUploadProgressCompleted != null) {
                    onUploadProgressCompleted.onUploadProgressError();
                }
                return;
            }
            // The default name is the prefix followed by a millisecond timestamp; a non-blank file
            // name on the attachment replaces it.
            String imageName = "ponto_android_" + DateHelper.formatDateToString(new Date(), "yyyyMMddHHmmssSSS");
            if (anexo != null && !StringUtils.isBlank(anexo.getFileName())) {
                imageName = anexo.getFileName();
            }

            // PDFs are sent as the raw file; the Base64 string is used only for the picture
            // service.
            if (anexo != null && TipoAnexoEnum.PDF.equals(anexo.getType())) {
                this.uploadPDF(imageName, foto, anexo);
            } else {
                String url = this.fileS3Business.uploadPic(imageName, img);

                // An empty URL is logged, leaves the attachment unsynced and makes the callback
                // report an error.
                if ( url.isEmpty() ) {
                    Throwable t = new Throwable( "URL uploadPic vazia" );
                    logTangerinoBusiness.logError( LogTipo.ANEXO , t );
                }

                if (anexo != null && !url.isEmpty()) {
                    anexo.setUrl(url);
                    anexo.setSincronizado(true);
                    this.anexoBusiness.createOrUpdate(anexo);
                }

                sincronizando = false;

                if (onUploadProgressCompleted != null) {
                    if (url.isEmpty()) {
                        onUploadProgressCompleted.onUploadProgressError();
                    } else {
                        onUploadProgressCompleted.onUploadProgressCompleted(url);
                    }
                }

            }

        } catch (IOException e) {
            logTangerinoBusiness.logError(LogTipo.ANEXO, e);
            e.printStackTrace();
            if (onUploadProgressCompleted != null) {
                onUploadProgressCompleted.onUploadProgressError();
            }
            // If the file still exists, the attachment is kept as unsynced so it can be retried;
            // if it is gone, the attachment is deleted.
            if (anexo != null && foto != null) {
                if (foto != null && foto.exists()) {
                    anexo.setSincronizado(false);
                    this.anexoBusiness.createOrUpdate(anexo);
                } else {
                    this.anexoBusiness.forceDeleteAnexo(anexo);
                }
            }
        }
    }


    /**
     * Builds an S3 client in us-east-1 from keys in an asset JSON, and configureEndpoint may
     * redirect it. It uploads under documentos/ with public-read access. The transfer runs
     * asynchronously, so this method returns before the outcome is known. onError only prints the
     * exception, leaving the attachment unsynced.
     */
    public void uploadPDF(String nome, File foto, Anexo anexo) {


        try {


            String data = FileUtils.AssetJSONFile("aws/sk.json", context);

            Gson gson = new Gson();
            AwsKeys awsKeys = gson.fromJson(data, AwsKeys.class);

            BasicAWSCredentials credentials = new BasicAWSCredentials(awsKeys.getAwsAK(), awsKeys.getAwsSK());
            AmazonS3 s3Client = new AmazonS3Client(credentials);
            Region region = Region.getRegion("us-east-1");
            s3Client.setRegion(region);
            configureEndpoint(s3Client);
            TransferUtility transferUtility = new TransferUtility(s3Client, this.context);
            String PATH = "documentos/";

            final TransferObserver observer = transferUtility.upload(
                    "app-resources",
                    PATH + nome,
                    foto,
                    CannedAccessControlList.PublicRead
            );
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (TransferState.COMPLETED.equals(state)) {
                        System.out.println("#attach anexo enviado");
                        // The stored URL joins the bucket's public base with the same key used for
                        // the upload.
                        anexo.setUrl("https://app-resources.example/" + PATH + nome);
                        anexo.setSincronizado(true);
                        AmazonS3Business.this.anexoBusiness.createOrUpdate(anexo);
                        AmazonS3Business.sincronizando = false;
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    System.out.println("#attach progress " + bytesCurrent);
                }

                @Override
                public void onError(int id, Exception ex) {
                    System.out.println("#attach error ao enviar: " + ex.getMessage());
                    ex.printStackTrace();
                }
            });
        } catch (Exception err) {
            err.printStackTrace();
        }
    }


    /**
     * Points the client at the S3 endpoint setting, when one is stored (the stand-in server in runs and
     * tests), addressing buckets path-style. Without it the SDK's endpoint for the region stays.
     */
    public static void configureEndpoint(AmazonS3 s3Client) {
        String endpoint = SharedPreferencesTangerino.getInstance().getUrlS3();
        if (endpoint != null) {
            s3Client.setEndpoint(endpoint);
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
    }
}
