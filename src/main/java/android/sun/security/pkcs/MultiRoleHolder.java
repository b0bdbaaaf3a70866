/*
 * A single holder class whose three untyped slots take a different role depending on which
 * constructor built it. The roles are: an object pool wrapper (acquire/release), an AES-MAC
 * parameter builder, an XPath compile cache, an emoji matcher that walks code points through a
 * tree, and a certificate-hash formatter used by toString. Each method casts the slots to its own
 * types, so call only the methods that match how the instance was built. A few static helpers
 * stand apart from the slots: span deletion at the cursor and an API-level guard.
 */
package android.sun.security.pkcs;

import android.content.Context;
import android.os.Build;
import android.sun.security.x509.CertificateSerial;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;

import androidx.datastore.preferences.protobuf.h_2;

import com.fasterxml.jackson.databind.JavaType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathFactoryConfigurationException;

import emoji.RecentActivationRepositry;
import emoji.SaleSummaryRepositry;
import emoji.SplashScreenRepositry;
import emoji.TransactionsRepositry;
import emoji.GlyphChecker;
import emoji.KycResultCallback;
import emoji.ViewModelFactory;
import emoji.DismissRunnable;
import emoji.ConsumerObserver;
import emoji.BrandSearchTextWatcher;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds three general-purpose slots whose meaning depends on {@code kind}.
 */
public final class MultiRoleHolder implements callbacks.StyleCallback, pools.ObjectPool {
    /**
     * Created lazily by toString the first time a kind 0 instance is printed; volatile makes the
     * assignment visible to other threads, though two threads may each create one.
     */
    public static volatile encoding.HexEncoder encoder;
    /**
     * Fixed at construction; only toString reads it, where 0 selects the certificate-hash format.
     */
    public final int kind;
    /**
     * Role depends on the constructor or setter: pool factory, XPathFactory, key size, renderer,
     * hash bytes or listener.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * With no modifier keys and a collapsed cursor, deletes a whole TransactionsRepositry span:
     * forward delete at its start, backward delete at its end, or any delete with the cursor
     * strictly inside. The first span that qualifies wins, and true tells the caller the key was
     * consumed. Example: span 3..7, cursor 7, backward delete gives spanEnd == min, so 3..7 is
     * deleted.
     */
    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent keyEvent, boolean forwardDelete) {
        if (KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            int min = Selection.getSelectionStart(editable);
            int max = Selection.getSelectionEnd(editable);
            // -1 means no selection, and min == max requires a bare cursor, so ranged selections
            // fall through to normal key handling.
            if (min != -1 && max != -1 && min == max) {
                TransactionsRepositry[] spans = editable.getSpans(min, max, TransactionsRepositry.class);
                if (spans != null && spans.length > 0) {
                    for (TransactionsRepositry transactionsRepositry : spans) {
                        int spanStart = editable.getSpanStart(transactionsRepositry);
                        int spanEnd = editable.getSpanEnd(transactionsRepositry);
                        // True when the cursor is not on the edge this delete direction would
                        // consume; then only a cursor strictly inside the span triggers deletion.
                        if ((!forwardDelete || spanStart != min) && (forwardDelete || spanEnd != min)) {
                            if (min > spanStart && min < spanEnd) {
                                editable.delete(spanStart, spanEnd);
                                return true;
                            }
                        } else {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static void formatQuietly(String format, Object... args) {
        String.format(Locale.US, format, args);
    }

    /**
     * Throws for API 29 and above, so callers must guard older-platform code paths with it.
     */
    public static void checkSdkBelow29() {
        if (Build.VERSION.SDK_INT >= 29) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    /**
     * Used for roles that need no setup; the caller picks the kind, for example 0 for the
     * certificate-hash toString.
     */
    public MultiRoleHolder(int pool_args_count) {
        this.kind = pool_args_count;
    }

    public MultiRoleHolder() {
        this.kind = 3;
        this.first = new HashSet();
        h_2 config = new h_2(11);
        this.second = config;
        this.third = new store.ItemStore();
    }

    /**
     * Pool wrapper: acquire and release read the pool from third, the factory from first and the
     * resetter from second.
     */
    public MultiRoleHolder(pools.SimplePool pool, poolable.ObjectFactory factory, h_2 resetter) {
        this.kind = 4;
        this.third = pool;
        this.first = factory;
        this.second = resetter;
    }

    /**
     * Name-index role: second starts as an empty list and third as the map that addNameIndex
     * fills.
     */
    public MultiRoleHolder(JavaType javaType) {
        this.kind = 2;
        this.second = new ArrayList();
        this.third = new HashMap();
        this.first = javaType;
    }

    /**
     * Marks Poolable objects recycled before pooling. Unless the resetter's field is 18, obj must
     * be a List, which is cleared so no stale entries leak to the next acquirer. The result is
     * whatever the pool's release returns.
     */
    @Override
    public final boolean release(Object obj) {
        if (obj instanceof poolable.Poolable) {
            ((poolable.Poolable) obj).getVerifier().setRecycled(true);
        }
        switch (((h_2) this.second).a) {
            case 18:
                break;
            default:
                ((List) obj).clear();
                break;
        }
        return ((pools.SimplePool) this.third).release(obj);
    }

    @Override
    public final Object acquire() {
        // Reuses a pooled instance first; only an empty pool triggers creation through the
        // factory.
        Object instance = ((pools.SimplePool) this.third).acquire();
        if (instance == null) {
            instance = ((poolable.ObjectFactory) this.first).create();
            // Level 2 is Log.VERBOSE, so the creation message appears only when the FactoryPools
            // tag is enabled at verbose.
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + instance.getClass());
            }
        }
        // Clears the recycled flag that release sets, so each acquire/release pair toggles it.
        if (instance instanceof poolable.Poolable) {
            ((poolable.Poolable) instance).getVerifier().setRecycled(false);
        }
        return instance;
    }

    /**
     * Maps a name to one index, or to a list of indices once it is seen more than once.
     */
    public final void addNameIndex(String name, Integer index) {
        // third must be the HashMap set by the JavaType constructor.
        Object existing = ((HashMap) this.third).get(name);
        if (existing == null) {
            ((HashMap) this.third).put(name, index);
            return;
        }
        if (existing instanceof List) {
            ((List<Object>) existing).add(index);
            return;
        }
        // Second occurrence: the single Integer is promoted to a list. Example: add("a",1) stores
        // 1, add("a",4) stores [1,4], and add("a",7) appends to give [1,4,7].
        LinkedList list = new LinkedList();
        list.add(existing);
        list.add(index);
        ((HashMap) this.third).put(name, list);
    }

    /**
     * Task role: source, value and target are stored as given.
     */
    public MultiRoleHolder(tasks.TaskSource source, Object value, tasks.TaskTarget target) {
        this.kind = 7;
        this.first = source;
        this.second = value;
        this.third = target;
    }

    /**
     * All three slots must be filled first (setKeySize fills first). They are checked in order
     * key, tag, variant, so only the first missing one is reported.
     */
    public final aesmac.AesMacParameters buildParameters() throws GeneralSecurityException {
        if (((Integer) this.first) == null) {
            throw new GeneralSecurityException("key size not set");
        }
        if (((Integer) this.second) == null) {
            throw new GeneralSecurityException("tag size not set");
        }
        if (((aesmac.AesMacVariant) this.third) == null) {
            throw new GeneralSecurityException("variant not set");
        }
        return new aesmac.AesMacParameters((Integer) this.first, (Integer) this.second, (aesmac.AesMacVariant) this.third);
    }

    public final boolean evaluateBoolean(Node node, String str, Node node2) throws TransformerException {
        // The compiled expression is cached with its source string in second; recompiling happens
        // only when the string changes or nothing is compiled yet.
        if (!str.equals((String) this.second) || ((XPathExpression) this.third) == null) {
            if (((XPathFactory) this.first) == null) {
                XPathFactory xPathFactoryNewInstance = XPathFactory.newInstance();
                this.first = xPathFactoryNewInstance;
                try {
                    // The factory is created once per instance with secure processing enabled; if
                    // that feature cannot be set, the call fails rather than running unrestricted.
                    xPathFactoryNewInstance.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
                } catch (XPathFactoryConfigurationException e) {
                    throw new TransformerException(e);
                }
            }
            XPath xPathNewXPath = ((XPathFactory) this.first).newXPath();
            // The namespace context is taken from node2 only at compile time, so a later call with
            // the same expression reuses the earlier context.
            xPathNewXPath.setNamespaceContext(new xmlns.NodeNamespaceContext(node2));
            this.second = str;
            try {
                this.third = xPathNewXPath.compile(str);
            } catch (XPathExpressionException e) {
                throw new TransformerException(e);
            }
        }
        try {
            return (Boolean) ((XPathExpression) this.third).evaluate(node, XPathConstants.BOOLEAN);
        } catch (XPathExpressionException e) {
            throw new TransformerException(e);
        }
    }

    /**
     * Returns a path under the app's private "lib" directory with the platform library name; on
     * Android, mapLibraryName gives "libpl_droidsonroids_gif.so". The file is not checked for
     * existence.
     */
    public final File getLibraryFile(Context context) {
        h_2 config = (h_2) this.second;
        config.getClass();
        String strMapLibraryName = System.mapLibraryName("pl_droidsonroids_gif");
        return new File(context.getDir("lib", 0), strMapLibraryName);
    }

    public final boolean hasGlyph(CharSequence charSequence, int start, int end, BrandSearchTextWatcher brandSearchTextWatcher) {
        // The watcher caches the result: 0 means not yet checked, so the checker runs at most once
        // per watcher. Only 2 counts as a glyph being present.
        if (brandSearchTextWatcher.getHasGlyph() == 0) {
            GlyphChecker glyphChecker = (GlyphChecker) ((ConsumerObserver) this.third);
            brandSearchTextWatcher.getSdkAdded();
            brandSearchTextWatcher.setHasGlyph(glyphChecker.check(charSequence, start, end));
        }
        return brandSearchTextWatcher.getHasGlyph() == 2;
    }

    /**
     * Stores the style on the renderer, then invalidates the view so it redraws with the new
     * style.
     */
    public final void applyStyle(styles.Style style) {
        ((render.Renderer) this.first).settings.style = style;
        ((widget.CanvasView) this.third).invalidate();
    }

    /**
     * Walks the code points of the range through the emoji tree; action 1 resets at the
     * current start, 2 advances inside a match and 3 reports a complete match.
     */
    public final Object process(CharSequence charSequence, int offset, int end, int maxEmojiCount, boolean replaceAll, RecentActivationRepositry recentActivationRepositry) {
        // Fresh walker at the tree root for every call, so no match state carries over between
        // calls.
        SplashScreenRepositry splashScreenRepositry = new SplashScreenRepositry(((ViewModelFactory) this.second).getRootNode());
        int codePoint = Character.codePointAt(charSequence, offset);
        boolean keepGoing = true;
        int emojiCount = 0;
        int emojiStart = offset;
        // Stops at end, after maxEmojiCount reported matches, or when the callback returns false.
        while (offset < end && emojiCount < maxEmojiCount && keepGoing) {
            SparseArray children = splashScreenRepositry.node.children;
            int action = 1;
            KycResultCallback kycResultCallback = children == null ? null : (KycResultCallback) children.get(codePoint);
            if (splashScreenRepositry.state != 2) {
                if (kycResultCallback == null) {
                    splashScreenRepositry.reset();
                } else {
                    splashScreenRepositry.state = 2;
                    splashScreenRepositry.node = kycResultCallback;
                    splashScreenRepositry.depth = 1;
                    action = 2;
                }
            } else if (kycResultCallback != null) {
                splashScreenRepositry.node = kycResultCallback;
                splashScreenRepositry.depth++;
                action = 2;
            } else if (codePoint == 65038) {
                splashScreenRepositry.reset();
            } else if (codePoint != 65039) {
                if (splashScreenRepositry.node.getData() == null) {
                    splashScreenRepositry.reset();
                } else if (splashScreenRepositry.depth != 1) {
                    splashScreenRepositry.flushNode = splashScreenRepositry.node;
                    splashScreenRepositry.reset();
                    action = 3;
                } else if (splashScreenRepositry.isEmojiPresentation()) {
                    splashScreenRepositry.flushNode = splashScreenRepositry.node;
                    splashScreenRepositry.reset();
                    action = 3;
                } else {
                    splashScreenRepositry.reset();
                }
            } else {
                action = 2;
            }
            splashScreenRepositry.lastCodePoint = codePoint;
            if (action != 1) {
                if (action != 2) {
                    if (action == 3) {
                        // Unless replaceAll is set, matches the font can already draw are skipped.
                        // emojiStart still moves to offset, and since action 3 does not advance
                        // offset, the current code point is re-read from the root next pass.
                        if (replaceAll || !hasGlyph(charSequence, emojiStart, offset, splashScreenRepositry.getFlushMetadata())) {
                            keepGoing = recentActivationRepositry.handleEmoji(charSequence, emojiStart, offset, splashScreenRepositry.getFlushMetadata());
                            emojiCount++;
                        }
                        emojiStart = offset;
                    }
                } else {
                    offset += Character.charCount(codePoint);
                    if (offset < end) {
                        codePoint = Character.codePointAt(charSequence, offset);
                    }
                }
            } else {
                // A failed attempt restarts one code point after its start, so input A B X with
                // only a partial A B path is rescanned from B.
                offset = emojiStart + Character.charCount(Character.codePointAt(charSequence, emojiStart));
                if (offset < end) {
                    codePoint = Character.codePointAt(charSequence, offset);
                }
                emojiStart = offset;
            }
        }
        // A match still open when input runs out has no terminating code point, so it is flushed
        // here under the same depth and presentation rules.
        if (splashScreenRepositry.state == 2 && splashScreenRepositry.node.getData() != null && (splashScreenRepositry.depth > 1 || splashScreenRepositry.isEmojiPresentation())) {
            int emojiEnd = offset;
            if (emojiCount < maxEmojiCount && keepGoing && !(!replaceAll && hasGlyph(charSequence, emojiStart, emojiEnd, splashScreenRepositry.getCurrentMetadata()))) {
                recentActivationRepositry.handleEmoji(charSequence, emojiStart, emojiEnd, splashScreenRepositry.getCurrentMetadata());
            }
        }
        return recentActivationRepositry.getResult();
    }

    /**
     * The slots are set before process runs because process reads the tree from second and the
     * glyph checker from third. Each set entry is an array of code points, run as a string with a
     * limit of one match and replaceAll true.
     */
    public MultiRoleHolder(ViewModelFactory viewModelFactory, DismissRunnable dismissRunnable, GlyphChecker glyphChecker, Set set) {
        this.kind = 6;
        this.first = dismissRunnable;
        this.second = viewModelFactory;
        this.third = glyphChecker;
        if (!set.isEmpty()) {
            Iterator<int[]> it = set.iterator();
            while (it.hasNext()) {
                int[] speciallocation = it.next();
                String str = new String(speciallocation, 0, speciallocation.length);
                SaleSummaryRepositry saleSummaryRepositry = new SaleSummaryRepositry(str);
                process(str, 0, str.length(), 1, true, saleSummaryRepositry);
            }
        }
    }

    public final NodeList selectNodeList(Document document, String str, Element element) throws TransformerException {
        // Shares the cached-expression slots with evaluateBoolean, so alternating between
        // expressions recompiles on each switch.
        if (!str.equals((String) this.second) || ((XPathExpression) this.third) == null) {
            if (((XPathFactory) this.first) == null) {
                XPathFactory xPathFactoryNewInstance = XPathFactory.newInstance();
                this.first = xPathFactoryNewInstance;
                try {
                    xPathFactoryNewInstance.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
                } catch (XPathFactoryConfigurationException e) {
                    throw new TransformerException(e);
                }
            }
            XPath xPathNewXPath = ((XPathFactory) this.first).newXPath();
            xPathNewXPath.setNamespaceContext(new xmlns.NodeNamespaceContext(element));
            this.second = str;
            try {
                this.third = xPathNewXPath.compile(str);
            } catch (XPathExpressionException e) {
                throw new TransformerException(e);
            }
        }
        try {
            return (NodeList) ((XPathExpression) this.third).evaluate(document, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            throw new TransformerException(e);
        }
    }

    /**
     * The size is in bytes: 16 is AES-128 and 32 is AES-256. The message reports bits, so 24 reads
     * "Invalid key size 192".
     */
    public final void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        if (keySize != 16 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", Integer.valueOf(keySize * 8)));
        }
        this.first = Integer.valueOf(keySize);
    }

    @Override
    public final String toString() {
        // Kind 0 prints the hash bytes in first as hex, followed by issuer and serial only when
        // both slots are non-null.
        switch (this.kind) {
            case 0:
                StringBuffer stringBuffer = new StringBuffer("[\n\tCertificate hash (SHA-1):\n");
                if (encoder == null) {
                    encoder = new encoding.HexEncoder();
                }
                encoding.HexEncoder hexEncoder = encoder;
                byte[] hash = (byte[]) this.first;
                hexEncoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ByteArrayInputStream inStream = new ByteArrayInputStream(hash);
                String encoded;
                try {
                    byte[] line = new byte[16];
                    hexEncoder.startBuffer(byteArrayOutputStream);
                    int length;
                    // Reads up to 16 bytes per line; a full line ends with endLine and loops,
                    // while a short or empty read stops. A 20-byte SHA-1 yields one 16-byte line,
                    // then a 4-byte line.
                    do {
                        int count = 0;
                        while (true) {
                            if (count < 16) {
                                int read = inStream.read();
                                if (read == -1) {
                                    length = count;
                                    break;
                                }
                                line[count] = (byte) read;
                                count++;
                            } else {
                                length = 16;
                                break;
                            }
                        }
                        if (length == 0) {
                            break;
                        }
                        hexEncoder.startLine(length);
                        int index = 0;
                        while (index < length) {
                            int nextIndex = index + 1;
                            if (nextIndex <= length) {
                                hexEncoder.encodeByte(index, line);
                            } else {
                                hexEncoder.encodeByte(index, line);
                            }
                            index = nextIndex;
                        }
                        if (length >= 16) {
                            hexEncoder.endLine();
                        }
                    } while (length >= 16);
                    // ISO-8859-1 maps each byte to one char, so the encoder's output converts
                    // without loss.
                    encoded = byteArrayOutputStream.toString("8859_1");
                } catch (Exception unused) {
                    // Any failure during encoding surfaces as an Error rather than a checked
                    // exception.
                    throw new Error("CharacterEncoder.encode internal error");
                }
                stringBuffer.append(encoded);
                if (((android.sun.security.x509.IssuerNames) this.second) != null && ((CertificateSerial) this.third) != null) {
                    stringBuffer.append("\n\tIssuer: " + ((android.sun.security.x509.IssuerNames) this.second) + "\n");
                    stringBuffer.append("\t" + ((CertificateSerial) this.third));
                }
                stringBuffer.append("\n]");
                return stringBuffer.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Load-engine role: the engine goes in third, request options in second and the listener in
     * first.
     */
    public MultiRoleHolder(com.bumptech.glide.load.engine.c_2 loadEngine, com.bumptech.glide.request.a_2 requestOptions,
            com.bumptech.glide.load.engine.e_2 engineListener) {
        this.kind = 9;
        this.third = loadEngine;
        this.second = requestOptions;
        this.first = engineListener;
    }
}
