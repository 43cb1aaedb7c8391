/*
 * Sends HTTP POST requests and returns the response body as raw bytes. postForm sends URL-encoded
 * key/value pairs; uploadImage sends a multipart body that holds the text fields and one image
 * file. Both methods build the request body, write it, read the response only when the status is
 * 200, and return null in every other case, including bad input and any caught exception. Both
 * methods read the same two static timeout fields, so a change to either field applies to every
 * request opened after it.
 */
package tv.solvolor.IUCHAT._LIB;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stateless utility with static methods only, apart from the two mutable timeout fields shared by
 * every caller.
 */
public final class HttpHelper {
    /**
     * Read timeout in milliseconds, read at the moment each connection is set up, so it covers
     * waiting for response data on every later call.
     */
    public static int readTimeoutMs = 10000;
    /**
     * Connect timeout in milliseconds, applied to each new connection the same way as the read
     * timeout.
     */
    public static int connectTimeoutMs = 60000;

    /**
     * Returns the response body only for status 200; otherwise returns null. Keys and values of
     * paramUrl must be Strings, because each entry is cast to String before encoding.
     */
    public static byte[] postForm(final String url, final HashMap paramUrl) {
        ByteArrayOutputStream resultData = null;
        byte[] buffer = null;

        InputStream connectionIn = null;
        DataOutputStream connectionOut = null;

        // A null url or null map skips the whole body and falls through to return null, just like
        // an empty url or an empty map.
        if(url != null && paramUrl != null) {
            if (url.isEmpty()) {
                return buffer;
            } else if (paramUrl.size() == 0) {
                return buffer;
            }

            StringBuilder postData = new StringBuilder();
            //建立POST資料
            try {
                // Joins the pairs as k1=v1&k2=v2, with the separator placed only between pairs.
                // For example, {a:"1 2", b:"x"} becomes a=1+2&b=x in HashMap iteration order,
                // which is unspecified.
                boolean firstLine = true;
                for (Object o : paramUrl.entrySet()) {
                    Map.Entry param = (Map.Entry) o;

                    if (firstLine) {
                        firstLine = false;
                    } else {
                        postData.append("&");
                    }

                    // URLEncoder output is pure ASCII, so later byte counts and writeBytes, which
                    // writes the low byte of each char, give the same length as the string.
                    postData.append(URLEncoder.encode((String) param.getKey(), "UTF-8"));
                    postData.append("=");
                    postData.append(URLEncoder.encode((String) param.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                new StringBuilder("HTTP==>POST==>FORMAT_PARAMS==>UnsupportedEncodingException:").append(e);
            }

            new StringBuilder(":POST:FORMAT_PARAMS:").append(postData.toString());

            HttpURLConnection conn = null;
            try {
                URL connectURL = new URL(url);

                conn = (HttpURLConnection) connectURL.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setReadTimeout(readTimeoutMs);
                conn.setConnectTimeout(connectTimeoutMs);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Length in bytes of the encoded body: a=1+2 gives 5.
                conn.setRequestProperty("Content-Length", String.valueOf(postData.toString().getBytes().length));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // streaming mode is left unset on API 16-18
                } else {
                    // Fixed-length mode must be set before getOutputStream and must match the
                    // bytes actually written, or the write fails. The body is sent without being
                    // buffered first.
                    conn.setFixedLengthStreamingMode(postData.toString().getBytes().length);
                }

                // Opening the output stream starts the connection, so all request settings above
                // must come before this line.
                connectionOut = new DataOutputStream(conn.getOutputStream());
                connectionOut.writeBytes(postData.toString());
                connectionOut.flush();
                connectionOut.close();

                // The status is read only after the body is flushed and closed, because reading it
                // sends the request and waits for the reply.
                int responseCode = conn.getResponseCode();
                if (responseCode == 200) {
                    connectionIn = conn.getInputStream();
                    resultData = new ByteArrayOutputStream();
                    int bufferLength;
                    byte[] dataBuffer = new byte[1024];
                    // Copies the body in chunks of up to 1024 bytes until read returns -1 at the
                    // end of the stream.
                    while ((bufferLength = connectionIn.read(dataBuffer)) != -1) {
                        resultData.write(dataBuffer, 0, bufferLength);
                    }

                    connectionIn.close();
                    connectionIn = null;

                    // The buffer stays null unless this line runs, which is how callers tell
                    // failure from success.
                    buffer = resultData.toByteArray();
                    resultData.close();
                } else {
                    new StringBuilder("HTTP==>POST==>RESPONSE_CODE:").append(responseCode);
                }
            } catch (MalformedURLException e) {
                new StringBuilder("HTTP==>POST==>MalformedURLException:").append(e);
            } catch (SocketTimeoutException e) {
                new StringBuilder("HTTP==>POST==>SocketTimeoutException:").append(e);
            } catch (IOException e) {
                new StringBuilder("HTTP==>POST==>IOException:").append(e);
            } catch (Exception e) {
                new StringBuilder("HTTP==>POST==>Exception:").append(e);
            } finally {
                // Releases whatever is still open on any path, including the early close in the
                // try; each close has its own catch so one failure does not stop the others.
                if (connectionOut != null) {
                    try {
                        connectionOut.close();
                    } catch (IOException e) {
                        new StringBuilder("HTTP==>POST==>CONN_OUT==>IOException:").append(e);
                    }
                }

                if (connectionIn != null) {
                    try {
                        connectionIn.close();
                    } catch (IOException e) {
                        new StringBuilder("HTTP==>POST==>CONN_IN==>IOException:").append(e);
                    }
                }

                if (resultData != null) {
                    try {
                        resultData.close();
                    } catch (IOException e) {
                        new StringBuilder("HTTP==>POST==>RESULT_DATA==>IOException:").append(e);
                    }
                }

                // Disconnecting after the streams are closed frees the underlying socket for this
                // connection.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return buffer;
    }

    /**
     * Posts the entries of params as multipart text fields, followed by the image under the form
     * field named by field, with fileName as the declared file name. It returns the status-200
     * response body, or null if any argument is null or empty, the file is missing, the image
     * cannot be decoded, or the request fails.
     */
    public static byte[] uploadImage(final String url, final HashMap params, final String field, final String fileName, final File file) {
        byte[] buffer = null;

        ByteArrayOutputStream resultData = null;

        DataOutputStream connectionOut = null;
        InputStream connectionIn = null;

        if(url == null || params == null || field == null || fileName == null || file == null) {
            return buffer;
        } else if (url.isEmpty()) {
            return buffer;
        } else if(params.size() == 0) {
            return buffer;
        } else if(field.isEmpty()) {
            return buffer;
        } else if(fileName.isEmpty()) {
            return buffer;
        } else if(!file.exists()) {
            return buffer;
        }

        // The boundary is derived from the current time in milliseconds, so two calls made in the
        // same millisecond get the same boundary. Newlines are stripped because Base64 output
        // could contain them, and a boundary must fit on one header line.
        String boundary = "----FormBoundary" + Base64.encodeToString(String.valueOf(System.currentTimeMillis()).getBytes(), Base64.NO_PADDING).replace("\n", "");
        new StringBuilder(":IMAGE_UPLOAD:boundary:").append(boundary);

        HttpURLConnection conn = null;
        try {
            URL connectURL = new URL(url);

            conn = (HttpURLConnection) connectURL.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setReadTimeout(readTimeoutMs);
            conn.setConnectTimeout(connectTimeoutMs);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // streaming mode is left unset on API 16-18
            } else {
                // A chunk length of 0 selects the default chunk size. Chunking is used because the
                // size of the JPEG is unknown until it is written.
                conn.setChunkedStreamingMode(0);
            }

            //POST資料開始
            connectionOut = new DataOutputStream(conn.getOutputStream());

            //參數輸出
            connectionOut.writeBytes("--" + boundary + "\r\n");
            // Each field is written as a part header, a blank line, then the value, followed by a
            // boundary line. A field k=v produces the header for k, a blank line, v, and then
            // --boundary. A null value is printed as the text null.
            for (String key : (Set<String>) params.keySet()) {
                connectionOut.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"" + "%s" + "%s" + "%s", key, "\r\n", "\r\n", (String) params.get(key)));
                connectionOut.writeBytes("\r\n" + "--" + boundary + "\r\n");
            }

            //檔案格式
            connectionOut.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\";filename=\"%s\"%s", field, fileName, "\r\n"));
            // The file part is always labelled as generic binary, whatever the image format.
            connectionOut.writeBytes("Content-Type: application/octet-stream" + "\r\n" + "\r\n");

            //圖片內容
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // When the file cannot be decoded, nothing more is sent and no response is read, so
            // the method returns null.
            if (bitmap != null) {
                // The decoded pixels are sent as a new JPEG at quality 100, not as the original
                // bytes of the file, so a PNG file arrives as JPEG data.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, connectionOut);
                bitmap.recycle();
                // The boundary with a trailing -- closes the multipart body; the server needs it
                // to know that the last part has ended.
                connectionOut.writeBytes("\r\n" + "--" + boundary + "--" + "\r\n");

                //輸出POST資料
                connectionOut.flush();
                connectionOut.close();

                // Nulling the stream after closing it keeps the finally block from closing it a
                // second time.
                connectionOut = null;

                //從連線中回讀資料
                int responseCode = conn.getResponseCode();
                // Only status 200 yields data; any other code leaves buffer null.
                if (responseCode == 200) {
                    connectionIn = conn.getInputStream();
                    resultData = new ByteArrayOutputStream();
                    int bufferLength;
                    byte[] dataBuffer = new byte[1024];
                    while ((bufferLength = connectionIn.read(dataBuffer)) != -1) {
                        resultData.write(dataBuffer, 0, bufferLength);
                    }

                    connectionIn.close();
                    connectionIn = null;

                    // Copies the collected bytes out before the stream is closed, so the returned
                    // array does not depend on the stream afterwards.
                    buffer = resultData.toByteArray();

                    resultData.close();
                } else {
                    new StringBuilder("HTTP==>UPLOAD==>RESPONSE_CODE:").append(responseCode);
                }
            }
        } catch (MalformedURLException e) {
            new StringBuilder("HTTP==>UPLOAD==>MalformedURLException:").append(e);
        } catch (SocketTimeoutException e) {
            new StringBuilder("HTTP==>UPLOAD==>SocketTimeoutException:").append(e);
        } catch (IOException e) {
            new StringBuilder("HTTP==>UPLOAD==>IOException:").append(e);
        } catch (Exception e) {
            new StringBuilder("HTTP==>UPLOAD==>Exception:").append(e);
        } finally {
            if (connectionOut != null) {
                try {
                    connectionOut.close();
                } catch (IOException e) {
                    new StringBuilder("HTTP==>UPLOAD==>CONN_OUT==>IOException:").append(e);
                }
            }

            if (connectionIn != null) {
                try {
                    connectionIn.close();
                } catch (IOException e) {
                    new StringBuilder("HTTP==>UPLOAD==>CONN_IN==>IOException:").append(e);
                }
            }

            if (resultData != null) {
                try {
                    resultData.close();
                } catch (IOException e) {
                    new StringBuilder("HTTP==>UPLOAD==>RESULT_DATA==>IOException:").append(e);
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        // Null unless the full request succeeded with status 200.
        return buffer;
    }
}
