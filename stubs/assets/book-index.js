console.log('book index')
