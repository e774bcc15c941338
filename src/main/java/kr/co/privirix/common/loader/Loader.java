package kr.co.privirix.common.loader;

import java.io.Serializable;

/**
 * The property file loader module.<br>
 * 프로퍼티 로딩 인터페이스.
 */

public interface Loader extends Serializable {

    public abstract void load(String fileName);
}
