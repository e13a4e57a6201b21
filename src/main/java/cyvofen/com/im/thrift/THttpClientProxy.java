/*
 * Extends Thrift's THttpClient so that HTTPS requests trust a certificate loaded from the app's
 * assets. flush reads the parent's private state (request buffer, URL, timeouts, custom headers)
 * through the reflection helpers in this class. It then sends the buffered bytes as one POST and
 * stores the response stream in the parent's inputStream_ field, where the reply is read from.
 * When the parent holds an HTTP client, flush instead calls the parent's private
 * flushUsingHttpClient. The SSL socket factory is built once and kept in a static field.
 */
package cyvofen.com.im.thrift;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

import cyvofen.client.AppConfig;
import cyvofen.com.im.Initialization;

public class THttpClientProxy extends THttpClient {

	public THttpClientProxy(String url) throws TTransportException {
		super(url);
	}

	/**
	 * Searches the object's class and then each superclass for a declared method with exactly
	 * these parameter types, so private THttpClient methods are found from a subclass instance.
	 * Object itself is not searched, and the result is null when nothing matches.
	 */
	public static Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
		Method method = null;

		for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
			try {
				method = clazz.getDeclaredMethod(methodName, parameterTypes);
				return method;
			} catch (Exception e) {
				// 这里不用做处理，子类没有该方法，可能调用父类的方法，转到父类中去查找
			}
		}

		return null;
	}

	/**
	 * A missing method and any exception from the call both end in null; exceptions are printed,
	 * not rethrown. A null parameterTypes array matches a method with no parameters.
	 */
	public static Object invokeMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
		Method method = getDeclaredMethod(object, methodName, parameterTypes);
		if (method != null) {
			method.setAccessible(true);
		}
		try {
			if (method != null) {
				return method.invoke(object, parameters);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Walks the class chain the same way as getDeclaredMethod, returning null when no class
	 * declares the name.
	 */
	public static Field getDeclaredField(Object object, String fieldName) {
		Field field = null;

		Class<?> clazz = object.getClass();

		for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
			try {
				field = clazz.getDeclaredField(fieldName);
				return field;
			} catch (Exception e) {
				// 这里不用做处理，子类没有该字段，可能对应的父类有，转到父类中去查找
			}
		}

		return null;
	}

	/**
	 * Does nothing when the field is not found; access errors are printed, not thrown.
	 */
	public static void setFieldValue(Object object, String fieldName, Object value) {
		Field field = getDeclaredField(object, fieldName);

		if (field != null) {
			field.setAccessible(true);
			try {
				field.set(object, value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null both when the field is missing and when its value is null.
	 */
	public static Object getFieldValue(Object object, String fieldName) {
		Field field = getDeclaredField(object, fieldName);

		if (field != null) {
			field.setAccessible(true);
			try {
				return field.get(object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	public void flush() throws TTransportException {
		// Pull data out of buffer
		try {
			// A non-null client field means the parent was built with an HTTP client, so the
			// parent's own private send path is used. Anything that path throws is swallowed by
			// invokeMethod.
			if (getFieldValue(this, "client") != null) {
				invokeMethod(this, "flushUsingHttpClient", null, null);
			} else {

				// The buffer is copied and then reset before sending, so a failed request leaves
				// no bytes behind to be resent on the next flush.
				byte[] data = ((ByteArrayOutputStream) getFieldValue(this, "requestBuffer_")).toByteArray();
				((ByteArrayOutputStream) getFieldValue(this, "requestBuffer_")).reset();

				URL url = (URL) getFieldValue(this, "url_");
				HttpURLConnection connection;
				// Only the https scheme gets the asset-based socket factory; any other protocol
				// uses a plain connection.
				if (url.getProtocol().equals("https")) {
					connection = (HttpsURLConnection) url.openConnection();
					((HttpsURLConnection) connection).setSSLSocketFactory(getSSLSocketFactory());

				} else {
					connection = (HttpURLConnection) url.openConnection();
				}

				// A timeout of zero or less leaves the connection's own default in place.
				if ((Integer) getFieldValue(this, "connectTimeout_") > 0) {
					connection.setConnectTimeout((Integer) getFieldValue(this, "connectTimeout_"));
				}
				if ((Integer) getFieldValue(this, "readTimeout_") > 0) {
					connection.setReadTimeout((Integer) getFieldValue(this, "readTimeout_"));
				}
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-thrift");
				connection.setRequestProperty("Accept", "application/x-thrift");
				connection.setRequestProperty("User-Agent", "Java/THttpClient");
				// Custom headers are applied after the fixed ones, so a custom header with the
				// same name replaces the fixed value.
				if (getFieldValue(this, "customHeaders_") != null) {
					for (Map.Entry<String, String> header : ((Map<String, String>) getFieldValue(this, "customHeaders_")).entrySet()) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
				}
				connection.setDoOutput(true);
				connection.connect();
				connection.getOutputStream().write(data);

				int responseCode = connection.getResponseCode();
				// Any status other than 200 disconnects and throws, and inputStream_ keeps its
				// previous value.
				if (responseCode != HttpURLConnection.HTTP_OK) {
					connection.disconnect();
					throw new TTransportException("HTTP Response code: " + responseCode);
				}

				// The response body stream is left open so the Thrift reply can be read from it.
				setFieldValue(this, "inputStream_", connection.getInputStream());
			}
		} catch (IOException iox) {
			// I/O failures while connecting, writing or reading the status are rethrown wrapped in
			// TTransportException.
			throw new TTransportException(iox);
		}
	}

	/**
	 * Shared by all instances, and null until a build succeeds.
	 */
	static SSLSocketFactory sslSocketFactory;

	SSLSocketFactory getSSLSocketFactory() {
		if (sslSocketFactory != null) {
			return sslSocketFactory;
		}
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			String[] fileArray = { "release.cer", "xk.cer", "development.cer" };
			AssetManager assets = Initialization.getInstance().getContext().getAssets();
			// AppConfig's server address index picks one of these three asset names, so it must
			// stay between 0 and 2.
			InputStream caInput = assets.open(fileArray[AppConfig.INSTANCE.getServerAddressIndex()]);
			Certificate ca = cf.generateCertificate(caInput);
			caInput.close();

			// Create a KeyStore containing our trusted CAs
			String keyStoreType = KeyStore.getDefaultType();
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// An empty in-memory keystore that then holds only this one certificate, so the trust
			// managers built from it trust only that certificate.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("ca", ca);
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);
			TrustManager[] tm = tmf.getTrustManagers();
			SSLContext context = null;

			// Create an SSLContext that uses our TrustManager
			context = SSLContext.getInstance("SSL");
			context.init(null, tm, null);
			sslSocketFactory = context.getSocketFactory();

			// A successful build is cached. Any failure returns null without caching, so the next
			// HTTPS flush tries again.
			return sslSocketFactory;
		} catch (Exception e) {

		}
		return null;

	}
}
