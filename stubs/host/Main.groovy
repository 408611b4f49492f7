/*
 * Stand-in for the host web application: builds the application, its tag libraries, plugin
 * manager and messages from the served library classes, renders the precompiled admin layout
 * around the page views/<controller>/<action>.html and serves it, with the assets, on 127.0.0.1.
 */
package host

import com.opensymphony.module.sitemesh.RequestConstants
import com.sun.net.httpserver.HttpServer
import grails.core.ApplicationAttributes
import grails.core.DefaultGrailsApplication
import grails.plugins.DefaultGrailsPluginManager
import grails.util.GrailsWebMockUtil
import org.grails.config.PropertySourcesConfig
import org.grails.encoder.impl.StandaloneCodecLookup
import org.grails.gsp.GroovyPageMetaInfo
import org.grails.gsp.GroovyPageTemplate
import org.grails.gsp.GroovyPagesMetaUtils
import org.grails.taglib.TagLibraryLookup
import org.grails.web.sitemesh.GrailsHTMLPageParser
import org.springframework.context.support.GenericApplicationContext
import org.springframework.context.support.ResourceBundleMessageSource
import org.springframework.mock.web.MockHttpServletRequest
import org.springframework.mock.web.MockHttpServletResponse
import org.springframework.mock.web.MockServletContext
import org.springframework.web.context.request.RequestContextHolder
import org.yaml.snakeyaml.Yaml
import unnamed.AdminTagLib
import unnamed.gsp_admin_console_layoutsadmin_gsp

class Main {
    static final GenericApplicationContext context = new GenericApplicationContext()
    static final MockServletContext servletContext = new MockServletContext()
    static final GroovyPageTemplate layout = createLayout()

    static GroovyPageTemplate createLayout() {
        def application = new DefaultGrailsApplication([AdminTagLib, SitemeshTagLib, HostTagLib, AssetTagLib,
                BookController, AuthorController] as Class[], Main.classLoader)
        application.config = new PropertySourcesConfig(new Yaml().load(Main.getResourceAsStream('/application.yml')) as Map)
        application.initialise()
        application.mainContext = context
        def pluginManager = new DefaultGrailsPluginManager(application)
        pluginManager.loadPlugins()
        def lookup = new TagLibraryLookup(applicationContext: context, grailsApplication: application)
        context.beanFactory.with {
            registerSingleton('grailsApplication', application)
            registerSingleton('pluginManager', pluginManager)
            registerSingleton('gspTagLibraryLookup', lookup)
            registerSingleton('messageSource', new ResourceBundleMessageSource(basenames: ['messages'], defaultEncoding: 'UTF-8'))
        }
        context.registerBean('codecLookup', StandaloneCodecLookup, [] as Object[])
        application.tagLibClasses.each { context.registerBean(it.fullName, it.clazz, [] as Object[]) }
        context.refresh()
        servletContext.setAttribute(ApplicationAttributes.APPLICATION_CONTEXT, context)
        lookup.afterPropertiesSet()
        def meta = new GroovyPageMetaInfo(gsp_admin_console_layoutsadmin_gsp)
        meta.grailsApplication = application
        meta.tagLibraryLookup = lookup
        meta.initialize()
        GroovyPagesMetaUtils.registerMethodMissingForGSP(gsp_admin_console_layoutsadmin_gsp, lookup)
        new GroovyPageTemplate(meta)
    }

    /** The decorated page /controller/action with the query's parameters, or null when there is no such page. */
    static String render(String path, Map<String, String> params = [:]) {
        def (controller, action) = path.tokenize('/')
        controller = controller ?: 'admin'
        action = action ?: 'index'
        def view = Main.getResource("/views/$controller/${action}.html")
        if (!view) return null
        def request = new MockHttpServletRequest(servletContext)
        request.parameters = params
        // The lang parameter only sets this request's preferred locale, and nothing keeps it for
        // later requests, unlike a Grails application, whose default locale resolver stores it in
        // the session.
        if (params.lang) request.addPreferredLocale(Locale.forLanguageTag(params.lang.replace('_', '-')))
        request.setAttribute(RequestConstants.PAGE, new GrailsHTMLPageParser().parse(view.getText('UTF-8').toCharArray()))
        def webRequest = GrailsWebMockUtil.bindMockWebRequest(context, request, new MockHttpServletResponse())
        webRequest.controllerName = controller
        webRequest.actionName = action
        try {
            layout.make().writeTo(new StringWriter()).toString()
        } finally {
            RequestContextHolder.resetRequestAttributes()
        }
    }

    static void main(String[] args) {
        def server = HttpServer.create(new InetSocketAddress('127.0.0.1', Integer.getInteger('server.port', 8080)), 0)
        server.createContext('/') { exchange ->
            def path = exchange.requestURI.path
            def params = exchange.requestURI.rawQuery?.tokenize('&')?.collectEntries {
                (it.split('=', 2).collect { URLDecoder.decode(it, 'UTF-8') } + '')[0..1]
            } ?: [:]
            def asset = path.startsWith('/assets/') ? Main.getResource(path) : null
            byte[] body = asset ? asset.bytes : render(path, params)?.getBytes('UTF-8')
            exchange.responseHeaders.add('Content-Type', asset ? URLConnection.guessContentTypeFromName(path) ?: 'image/x-icon' : 'text/html;charset=UTF-8')
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length)
            exchange.responseBody.withStream { if (body) it.write(body) }
        }
        server.start()
        println "Serving the admin console on http://127.0.0.1:${server.address.port}/book/index"
    }
}
