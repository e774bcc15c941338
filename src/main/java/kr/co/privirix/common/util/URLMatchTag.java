package kr.co.privirix.common.util;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 현재 process중인 URL이 지정한 pattern과 매치되는지 여부에 따라 하위에 포함된 content를 출력여부를 결정하도록 한다.
 * 액션들에 대한 매치시 비교되는 view 경로는 "WebKeys.CurrentPath"라는 이름으로 request의 attribute로 설정되어 있어야 한다.
 * 
 *
 */
public class URLMatchTag extends BodyTagSupport {

	/**
	 * Named match because "if" is a Java keyword; the tag attribute is exposed through
	 * setIf/getIf.
	 */
	protected String match = null;
	protected String unless = null;

	/**
	 * if attribute
	 * @return if attribute
	 */
	public String getIf(){
		return this.match;
	}

	/**
	 * if attribute
	 * @param match
	 */
	public void setIf(String match){
		this.match = match;
	}

	/**
	 * unless attribute
	 * @return unless attribute
	 */
	public String getUnless(){
		return this.unless;
	}

	/**
	 * unless attribute
	 * @param unless
	 */
	public void setUnless(String unless){
		this.unless = unless;
	}

	/**
	 * if, unless조건에 따라 하위 content출력여부를 결정한다. control이 jsp페이지로부터 전달됨을 설정한다.
	 * @return int
	 */
	public int doStartTag() throws JspException {
        HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();
        String selectedPath = (String)req.getAttribute("WebKeys.CurrentPath");
        // With no "if" attribute, "*" is used, and with no "unless", "" is used, so only the
        // current path decides output.
        if(this.match == null)
            this.match = "*";
        if(this.unless == null)
			this.unless = "";
        // A missing request attribute is treated as an empty path.
        if(selectedPath == null)
            selectedPath = "";
		// The body is output only when the path matches some "if" pattern and no "unless" pattern.
		return (matchPatterns(this.match, selectedPath) && !matchPatterns(this.unless, selectedPath)) ? EVAL_BODY_BUFFERED : SKIP_BODY;
	}
	
	/**
	 * content를 writer를 통해서 출력한다.
	 * @return int
	 */
	public int doAfterBody() throws JspException
	{
        BodyContent body = getBodyContent();
        try {
            // The buffered body is copied to the enclosing writer, then cleared, and SKIP_BODY
            // stops any further iteration.
            body.writeOut(getPreviousOut());
        } catch (IOException e) {
            throw new JspException(new StringBuffer("I/O exception ").append(e.getMessage()).toString());
        }
        body.clearBody();
        return SKIP_BODY;
	}

	/**
	 * view명과 pattern과 매치되는지 point단위로 체크한다.
	 * @param patterns comma(,)로 구분된 patterns
	 * @param viewname view명
	 * @return boolean
	 */
	protected boolean matchPatterns(String patterns, String viewname)
	{
		// Any single pattern match is enough; an empty list never matches.
		String[] patternlist = PatternUtil.split(patterns);
		for(int i = 0; i < patternlist.length; i++)
            if (PatternUtil.match(patternlist[i], viewname))
                return true;

		return false;
	}

	public void release(){
		super.release();
		this.match = null;
		this.unless = null;
	}
}
