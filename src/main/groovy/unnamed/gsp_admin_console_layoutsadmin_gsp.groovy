/*
 * Renders the admin console layout that wraps other pages: `run` writes numbered static HTML
 * fragments in a fixed order, with tag calls in between, so the layout's markup reads top to
 * bottom. The head section is built in one body closure and handed to `captureHead`. The page body
 * is built in a second closure and handed to `captureBody`, so the decorated page's title, head
 * and body can be merged in. On top of that shell it adds a development-only system summary, a
 * controller menu, a language switcher, tabs, an optional sidebar and per-controller scripts.
 */
package unnamed

import grails.util.Environment

import org.grails.gsp.GroovyPage

class gsp_admin_console_layoutsadmin_gsp extends GroovyPage {
    /**
     * Starts empty and is handed to `jspTags` by `init`.
     */
    public static final Map JSP_TAGS = new HashMap()
    public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
    public static final long LAST_MODIFIED = 1724352305530L
    /**
     * Only output printed through `expressionOut` is HTML-encoded; static fragments and tag output
     * pass through unencoded.
     */
    public static final String EXPRESSION_CODEC = 'html'
    public static final String STATIC_CODEC = 'none'
    public static final String OUT_CODEC = 'none'
    public static final String TAGLIB_CODEC = 'none'

    public String getGroovyPageFileName() {
        return "/WEB-INF/grails-app/views/layouts/admin.gsp"
    }
    public Object run() {
        Writer expressionOut = getExpressionOut()
        // Puts the page in the preprocess mode that the sitemesh capture tags below depend on.
        registerSitemeshPreprocessMode()
        printHtmlPart(0)
        // A body registered under index 1 is consumed by the next `invokeTag` whose last argument
        // is 1, here `captureHead`; a last argument of -1 means the tag takes no body.
        createTagBody(1, {->
            printHtmlPart(1)
            invokeTag('captureMeta','sitemesh',(4),['gsp_sm_xmlClosingForEmptyTag':("/"),'http-equiv':("Content-Type"),'content':("text/html; charset=UTF-8")],-1)
            printHtmlPart(1)
            invokeTag('captureMeta','sitemesh',(5),['gsp_sm_xmlClosingForEmptyTag':("/"),'http-equiv':("X-UA-Compatible"),'content':("IE=edge")],-1)
            printHtmlPart(1)
            // The nested bodies make `layoutTitle` render inside `captureTitle`, which
            // `wrapTitleTag` then wraps; the default title is used when the decorated page sets
            // none.
            createTagBody(2, {->
                createTagBody(3, {->
                    printHtmlPart(2)
                    invokeTag('layoutTitle','g',(7),['default':("Grace Admin")],-1)
                    printHtmlPart(1)
                })
                invokeTag('captureTitle','sitemesh',(8),[:],3)
            })
            invokeTag('wrapTitleTag','sitemesh',(8),[:],2)
            printHtmlPart(1)
            invokeTag('captureMeta','sitemesh',(9),['gsp_sm_xmlClosingForEmptyTag':("/"),'name':("viewport"),'content':("width=device-width, initial-scale=1")],-1)
            printHtmlPart(1)
            invokeTag('link','asset',(10),['rel':("icon"),'href':("favicon.ico"),'type':("image/x-ico")],-1)
            printHtmlPart(3)
            invokeTag('stylesheet','asset',(12),['src':("bootstrap.css")],-1)
            printHtmlPart(1)
            invokeTag('stylesheet','asset',(13),['src':("admin/admin.css")],-1)
            printHtmlPart(3)
            // Inserts the decorated page's own head content after the layout's stylesheets.
            invokeTag('layoutHead','g',(15),[:],-1)
            printHtmlPart(4)
        })
        invokeTag('captureHead','sitemesh',(16),[:],1)
        printHtmlPart(5)
        // Index 1 can be reused here because the head body was already consumed by `captureHead`.
        createTagBody(1, {->
            printHtmlPart(6)
            invokeTag('image','asset',(22),['src':("grace.svg"),'alt':("Grace Logo")],-1)
            printHtmlPart(7)
            // Version, profile, artefact counts and plugin details are shown only when the current
            // environment's name is exactly 'development'.
            if (Environment.current.name == 'development') {
                printHtmlPart(8)
                expressionOut.print(Environment.current.name)
                printHtmlPart(9)
                expressionOut.print(grailsApplication.config.grails?.profile)
                printHtmlPart(10)
                invokeTag('meta','g',(35),['name':("info.app.version")],-1)
                printHtmlPart(11)
                invokeTag('meta','g',(39),['name':("info.app.grailsVersion")],-1)
                printHtmlPart(12)
                expressionOut.print(GroovySystem.getVersion())
                printHtmlPart(13)
                expressionOut.print(System.getProperty('java.version'))
                printHtmlPart(14)
                expressionOut.print(Environment.reloadingAgentEnabled)
                printHtmlPart(15)
                expressionOut.print(grailsApplication.controllerClasses.size())
                printHtmlPart(16)
                expressionOut.print(grailsApplication.domainClasses.size())
                printHtmlPart(17)
                expressionOut.print(grailsApplication.serviceClasses.size())
                printHtmlPart(18)
                expressionOut.print(grailsApplication.tagLibClasses.size())
                printHtmlPart(19)
                // Looks up the plugin manager bean by name on each render and prints every
                // plugin's name and version.
                for( plugin in (applicationContext.getBean('pluginManager').allPlugins) ) {
                    printHtmlPart(20)
                    expressionOut.print(plugin.name)
                    printHtmlPart(21)
                    expressionOut.print(plugin.version)
                    printHtmlPart(22)
                }
                printHtmlPart(23)
            }
            printHtmlPart(24)
            // Controllers are sorted by name, so the menu order is stable. For a controller named
            // Book, the label code is 'book.label', falling back to 'Book', and the link targets
            // its logical property name.
            for( c in (grailsApplication.controllerClasses.sort { it.name }) ) {
                printHtmlPart(25)
                createTagBody(3, {->
                    printHtmlPart(26)
                    invokeTag('message','g',(71),['code':("${c.name.uncapitalize()}.label"),'default':(c.name)],-1)
                    printHtmlPart(27)
                })
                invokeTag('link','g',(72),['class':("dropdown-item"),'controller':(c.logicalPropertyName)],3)
                printHtmlPart(28)
            }
            printHtmlPart(29)
            // Underscores become hyphens so `Locale.forLanguageTag` can parse the region, e.g.
            // 'pt_BR' becomes 'pt-BR' (Portuguese, Brazil). Each entry is shown in its own
            // language.
            for( lang in (['en', 'cs', 'da', 'de', 'es', 'fr', 'it', 'ja', 'nb', 'nl', 'pl', 'pt_BR', 'pt_PT', 'ru', 'sk', 'sv', 'th', 'zh_CN', 'zh_TW']) ) {
                printHtmlPart(30)
                invokeTag('set','g',(81),['var':("locale"),'value':(Locale.forLanguageTag(lang.replace('_', '-')))],-1)
                printHtmlPart(30)
                // Map addition yields a new map in which the chosen `lang` replaces any existing
                // one, so the link reloads the current action with its other parameters kept.
                invokeTag('set','g',(82),['var':("paramsWithLang"),'value':(params + [lang: lang])],-1)
                printHtmlPart(31)
                createTagBody(3, {->
                    printHtmlPart(26)
                    expressionOut.print(locale.getDisplayName(locale))
                    printHtmlPart(32)
                    expressionOut.print(lang)
                    printHtmlPart(33)
                })
                invokeTag('link','g',(86),['class':("dropdown-item"),'action':(actionName),'params':(paramsWithLang)],3)
                printHtmlPart(28)
            }
            printHtmlPart(34)
            invokeTag('message','g',(105),['code':("admin.console.title"),'default':("Admin Console")],-1)
            printHtmlPart(35)
            // Index 2 registers a static-only body that the `tabs` tag consumes.
            createClosureForHtmlPart(36, 2)
            invokeTag('tabs','admin',(109),['css':(""),'currentcss':("active"),'role':("tablist")],2)
            printHtmlPart(37)
            // This test and the one below are exact opposites, so `layoutBody` renders once.
            // It goes beside the sidebar for every page except 'admin_summary', and full width
            // for that page.
            if( pageProperty(name:'meta.admin.active.item') != 'admin_summary') {
                printHtmlPart(38)
                createClosureForHtmlPart(39, 3)
                invokeTag('sidebar','admin',(118),['css':(""),'currentcss':("active"),'headercss':("category")],3)
                printHtmlPart(40)
                invokeTag('layoutBody','g',(122),[:],-1)
                printHtmlPart(41)
            }
            printHtmlPart(2)
            if( pageProperty(name:'meta.admin.active.item') == 'admin_summary') {
                printHtmlPart(42)
                invokeTag('layoutBody','g',(127),[:],-1)
                printHtmlPart(41)
            }
            printHtmlPart(43)
            invokeTag('image','asset',(138),['src':("guides.svg"),'alt':("Grace Guides"),'class':("float-left")],-1)
            printHtmlPart(44)
            invokeTag('image','asset',(146),['src':("documentation.svg"),'alt':("Grace Documentation"),'class':("float-left")],-1)
            printHtmlPart(45)
            invokeTag('image','asset',(154),['src':("discussion.svg"),'alt':("Grace Community"),'class':("float-left")],-1)
            printHtmlPart(46)
            invokeTag('javascript','asset',(171),['src':("jquery.js")],-1)
            printHtmlPart(4)
            invokeTag('javascript','asset',(172),['src':("bootstrap.bundle.js")],-1)
            printHtmlPart(4)
            invokeTag('javascript','asset',(173),['src':("admin/admin.js")],-1)
            printHtmlPart(5)
            // Adds a controller script only if the asset exists, e.g. controller 'book' loads
            // 'book.js' and then, for action 'index', 'book-index.js'.
            if(asset.assetPathExists(src: "${controllerName}.js")) {
                printHtmlPart(1)
                invokeTag('javascript','asset',(176),['src':("${controllerName}.js")],-1)
                printHtmlPart(4)
            }
            printHtmlPart(4)
            if(asset.assetPathExists(src: "${controllerName}-${actionName}.js")) {
                printHtmlPart(1)
                invokeTag('javascript','asset',(179),['src':("${controllerName}-${actionName}.js")],-1)
                printHtmlPart(4)
            }
            printHtmlPart(5)
            // Emits the decorated page's `page.scripts` property after all layout scripts, so page
            // scripts can rely on the libraries loaded above.
            invokeTag('pageProperty','g',(182),['name':("page.scripts")],-1)
            printHtmlPart(4)
        })
        // Consumes the body closure registered under index 1 just above.
        invokeTag('captureBody','sitemesh',(183),[:],1)
        printHtmlPart(47)
    }
    protected void init() {
        // Runs during page setup so tag handling uses the page's shared tag map.
        this.jspTags = JSP_TAGS
    }
}
