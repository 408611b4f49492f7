/*
 * Stand-ins for the host framework's tag libraries that no served jar holds: the `sitemesh`
 * capture tags, the `g` tags that the layout calls, and the `asset` tags, which resolve files
 * under the class-path folder assets/ that Main serves.
 */
package host

import com.opensymphony.module.sitemesh.RequestConstants
import grails.artefact.TagLibrary

class SitemeshTagLib implements TagLibrary {
    static namespace = 'sitemesh'

    Closure captureMeta = { attrs ->
        out << '<meta' << html(attrs.findAll { it.key != 'gsp_sm_xmlClosingForEmptyTag' }) << attrs.gsp_sm_xmlClosingForEmptyTag << '>'
    }
    Closure captureTitle = { attrs, body -> out << body() }
    Closure wrapTitleTag = { attrs, body -> out << '<title>' << body() << '</title>' }
    Closure captureHead = { attrs, body -> out << '<head>' << body() << '</head>' }
    Closure captureBody = { attrs, body -> out << '<body>' << body() << '</body>' }

    static String html(Map attrs) { attrs.collect { k, v -> " $k=\"$v\"" }.join() }
}

class HostTagLib implements TagLibrary {
    Closure layoutTitle = { attrs -> out << (page.title ?: attrs.default) }
    Closure layoutHead = { attrs -> out << page.head }
    Closure layoutBody = { attrs -> out << page.body }
    Closure pageProperty = { attrs -> out << (page.getProperty(attrs.name) ?: '') }
    Closure meta = { attrs -> out << grailsApplication.metadata.get(attrs.name) }
    /**
     * Passes null as the message arguments, so an args attribute is ignored, unlike Grails
     * g:message, which fills placeholders from args.
     */
    Closure message = { attrs -> out << grailsApplication.mainContext.getMessage(attrs.code, null, attrs.default, request.locale) }
    /**
     * Ignores any scope attribute and always sets a page-scope variable, unlike Grails g:set,
     * which also supports request, flash, session and application scope.
     */
    Closure set = { attrs -> pageScope.setVariable(attrs.var, attrs.value) }
    Closure link = { attrs, body ->
        def controller = attrs.remove('controller') ?: controllerName, action = attrs.remove('action')
        def query = attrs.remove('params')?.collect { k, v -> [k, v].collect { URLEncoder.encode("$it", 'UTF-8') }.join('=') }?.join('&amp;')
        out << "<a href=\"/$controller${action ? '/' + action : ''}${query ? '?' + query : ''}\"" << SitemeshTagLib.html(attrs) << '>' << body() << '</a>'
    }

    private getPage() { request.getAttribute(RequestConstants.PAGE) }
}

class AssetTagLib implements TagLibrary {
    static namespace = 'asset'
    static returnObjectForTags = ['assetPathExists']

    Closure link = { attrs -> out << '<link' << SitemeshTagLib.html(attrs + [href: "/assets/$attrs.href"]) << '/>' }
    Closure stylesheet = { attrs -> out << "<link rel=\"stylesheet\" href=\"/assets/$attrs.src\"/>" }
    Closure javascript = { attrs -> out << "<script src=\"/assets/$attrs.src\"></script>" }
    Closure image = { attrs -> out << '<img' << SitemeshTagLib.html(attrs + [src: "/assets/$attrs.src"]) << '/>' }
    Closure assetPathExists = { attrs -> AssetTagLib.getResource("/assets/$attrs.src") != null }
}
